#!/usr/bin/env python3
"""Recomputes pending/*.txt: the largest set of sources that compiles.

Run from the project root after `mvn -q generate-sources` (which makes target/compile-classpath.txt and
target/kotlinc/). Starting from every source but those in left-out.txt, it compiles (Kotlin, then Java) and
leaves out each file with an error and every file that names a left-out class, until all that is left compiles.
"""
import os, re, subprocess, sys, glob
import os,sys
parts = {
 'V': ['com/calbedor/svideo'],
 'L': ['com/calmeria/architecture'] + ['com/calbedor/'+p for p in 'lib mainlib commonlib framework business uikit dialog location logsystem crashblock uianalysis commontools'.split()] + ['com/melvirex','cn/melberix','androidx/cardview','androidx/lifecycle/process'],
 'N': ['com/calbedor/'+p for p in 'net ums abtest ahblock webview browser'.split()] + ['com/android/volley','org/chromium','J','com/miravex'],
 'M': ['com/calbedor/'+p for p in 'common mediaplayer videoplayer ivideo danmaku microvideo tv advertsdk advertlib videodlna'.split()],
 'S': ['com/calbedor/'+p for p in 'message imlib emojilib share push pushsdk uselogin'.split()],
 'C': ['com/calbedor/main','com/calbedor/plugin'],
}
def part(rel):
    # A package of no part (a maker's library that a part wrote) is listed with part L's files.
    best='L';bl=-1
    for k,ps in parts.items():
        for p in ps:
            if (rel==p or rel.startswith(p+'/')) and len(p)>bl: best,bl=k,len(p)
    return best
KCP='target/kotlinc/*'
PARCEL='target/kotlinc/parcelize/kotlin-parcelize-compiler.jar'
CP=open('target/compile-classpath.txt').read().strip()+':target/classes'

allfiles=[]
for root,ds,fs in os.walk('src/main/java'):
    for f in fs: allfiles.append(os.path.join(root,f))
left=set(l.split('#')[0].strip() for l in open('left-out.txt') if l.strip() and not l.startswith('#'))
info={}
idre=re.compile(r'[A-Za-z_]\w*')
for f in allfiles:
    t=open(f,encoding='utf-8',errors='replace').read()
    m=re.search(r'^\s*package\s+([\w.]+)',t,re.M); pkg=m.group(1) if m else ''
    names=set()
    base=os.path.basename(f).split('.')[0]
    if f.endswith('.java'): names.add(base)
    else:
        for m in re.finditer(r'^(?:[a-z]+\s+)*(?:class|interface|object|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)',t,re.M): names.add(m.group(1))
        names.add(base)
    imports=set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)',t,re.M))
    body=re.sub(r'^\s*import\s+.*$','',t,flags=re.M)
    info[f]=dict(pkg=pkg,names=names,imports=imports,ids=set(idre.findall(body)),text=body)
def depends(F,X):
    a=info[F];b=info[X];P=b['pkg']
    for N in b['names']:
        fq=P+'.'+N
        for imp in a['imports']:
            if imp==fq or imp.startswith(fq+'.'): return True
        if N in a['ids'] and (a['pkg']==P or (P+'.*') in a['imports']): return True
        if fq in a['text']: return True
    return False
excluded=set(left)
why={}
def propagate(new):
    q=list(new)
    while q:
        X=q.pop()
        for F in allfiles:
            if F not in excluded and depends(F,X):
                excluded.add(F); q.append(F); why[F]=X
def prepare():
    for k in parts:
        open(f'pending/{k}.txt','w').write(''.join(x+'\n' for x in sorted(excluded-left) if part(x[len('src/main/java/'):])==k))
    subprocess.run('bash build/prepare.sh > target/prepare.log 2>&1',shell=True,check=True)
def srcmap(p):
    p=os.path.normpath(p)
    i=p.find('target/src/')
    if i>=0: return 'src/main/java/'+p[i+len('target/src/'):]
    return None
rnd=0
while True:
    rnd+=1
    prepare()
    subprocess.run('rm -rf target/fix; mkdir -p target/fix/kout target/fix/jout',shell=True)
    r=subprocess.run(['java','-Xmx3g','-cp',KCP,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-d','target/fix/kout','-cp',CP,'-jvm-target','11','-nowarn','-no-stdlib','-no-reflect','-module-name','svideo','-Xnullability-annotations=@android.annotation:warn','-Xnullability-annotations=@android.annotation:warn',
        '-Xplugin='+PARCEL,'target/src'] + (['stubs/java'] if glob.glob('stubs/java/*') else []),capture_output=True,text=True)
    errs=set()
    open(f'target/kotlin-{rnd}.log','w').write(r.stdout+r.stderr)
    for line in (r.stdout+r.stderr).splitlines():
        m=re.match(r'(?:e: (?:file://)?)?(\S+?\.(?:kt|java)):\d+:\d+: error',line) or re.match(r'e: (?:file://)?(\S+?\.(?:kt|java)):',line)
        if m:
            s=srcmap(m.group(1))
            if s: errs.add(s)
    kotlin_fail = r.returncode!=0
    if kotlin_fail and not errs:
        print('kotlin failed without files', (r.stdout+r.stderr)[-3000:]); sys.exit(1)
    if not kotlin_fail:
        javas=[l.strip() for l in subprocess.run('find target/src stubs/java -name "*.java"',shell=True,capture_output=True,text=True).stdout.split()]
        open('target/fix/jfiles','w').write('\n'.join(javas))
        r=subprocess.run(['javac','-J-Xmx3g','-d','target/fix/jout','-cp',CP+':target/fix/kout','-proc:none','-nowarn','-Xmaxerrs','100000','-XDshould-stop.ifError=FLOW','-encoding','UTF-8','@target/fix/jfiles'],capture_output=True,text=True)
        open(f'target/javac-{rnd}.log','w').write(r.stdout+r.stderr)
        for line in (r.stdout+r.stderr).splitlines():
            m=re.match(r'(\S+\.java):\d+: error:',line)
            if m:
                s=srcmap(m.group(1))
                if s: errs.add(s)
        if r.returncode!=0 and not errs:
            print('javac failed without files', (r.stdout+r.stderr)[-3000:]); sys.exit(1)
    print(f'round {rnd}: kotlin_fail={kotlin_fail} errors in {len(errs)} files; excluded before {len(excluded)}',flush=True)
    if not errs: break
    if errs <= excluded:
        print('errors only in files already left out:', sorted(errs)); sys.exit(1)
    excluded|=errs
    propagate(errs)
    print(f'  excluded now {len(excluded)}',flush=True)
print('included',len(allfiles)-len(excluded))
# target/pending-why.txt: for each file left out only because it names another left-out file, that file.
open('target/pending-why.txt','w').write(''.join(f'{f} <- {x}\n' for f,x in sorted(why.items())))
