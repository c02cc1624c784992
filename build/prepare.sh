#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml), from the project root:
#  1. copies src/main/java minus the files listed in pending/*.txt and left-out.txt into target/src;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes.jar (and libs/*.jar)
#     into target/classes (with their META-INF/*.kotlin_module, which Kotlin needs for top-level functions),
#     so both compilers and the tests see them; their res for aapt;
#  3. runs Debian's aapt on the manifest, src/main/res and the AARs' res: R classes for every R package the
#     code imports (compiled into target/classes), and the resources .ap_ file that Robolectric loads;
#  4. writes com/android/tools/test_config.properties, which tells Robolectric where those are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# R packages of the code (com.calbedor.svideo is the manifest's own).
R_PACKAGES="com.calbedor.svideo.ui com.calbedor.main.carspeed com.calbedor.plugin.carscontrastspeed
 com.calbedor.ahcommonlib com.calbedor.lib com.calbedor.message com.calbedor.share com.calbedor.emojilib
 com.calbedor.uikit com.calbedor.advertsdk com.calbedor.mediaplayer com.calbedor.common.player
 com.calbedor.danmaku com.calbedor.business.permission com.calbedor.ums com.calmeria.architecture
 com.calbedor.webview com.calbedor.push com.calbedor.push.xiaomi com.melvirex.core com.calbedor.framework
 com.calbedor.logsystem.net com.calbedor.net.img androidx.cardview androidx.lifecycle.process"

# 1. sources
mkdir -p $T
cat pending/*.txt left-out.txt 2>/dev/null | sed -e 's/[[:space:]]*#.*$//' -e '/^$/d' | sort -u > $T/excluded.txt
rm -rf $T/src
mkdir -p $T/src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | sort) \
  | comm -23 - $T/excluded.txt | sed 's|^src/main/java/||' > $T/included.txt
if [ -s $T/included.txt ]; then
  (cd src/main/java && xargs -a ../../../$T/included.txt cp -p --parents -t ../../../$T/src)
fi

# 2. AARs (target/classes starts empty, so no class of a file that went back to pending stays behind)
rm -rf $T/classes
mkdir -p $T/classes
RES_ARGS=()
AAR_PACKAGES=""
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 10 does not read <id name="x"/> in values files
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' -d $T/classes 2>/dev/null
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$pkg" ] && AAR_PACKAGES="$AAR_PACKAGES $pkg"
done

# 3. aapt
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
PACKAGES=$(echo $R_PACKAGES $AAR_PACKAGES | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$PACKAGES"
# The R classes are compiled here, beside the AARs' classes: Kotlin then reads them as binaries, as it
# reads the AARs' own classes in the same packages.
find $T/generated-sources/r -name R.java > $T/r-sources.txt
javac -nowarn -encoding UTF-8 -d $T/classes @$T/r-sources.txt

# 4. Robolectric's test config
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.calbedor.svideo
EOF
