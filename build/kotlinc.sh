#!/usr/bin/env bash
# Runs in Maven's process-sources phase (see pom.xml): the Kotlin compiler on target/src (the Kotlin sources,
# with the Java sources beside them visible) and stubs/java, into target/classes, before javac compiles the Java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
SOURCES=($T/src)
[ -d stubs/java ] && SOURCES+=(stubs/java)
if [ -z "$(find "${SOURCES[@]}" -name '*.kt' | head -1)" ]; then exit 0; fi
java -Xmx3g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -d $T/classes -cp "$(cat $T/compile-classpath.txt):$T/classes" \
  -jvm-target 11 -no-stdlib -no-reflect -nowarn -module-name svideo -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=$T/kotlinc/parcelize/kotlin-parcelize-compiler.jar \
  "${SOURCES[@]}"
