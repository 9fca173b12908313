#!/usr/bin/env python3
"""The largest set of Java and Kotlin files under src/main/java that compiles now (with stubs/ and the generated
R), found by dropping the files with errors until nothing fails; Java and Kotlin rounds alternate, since each
can use the other. Writes the set to /tmp/fixpoint-good.txt (the candidate for build-includes.txt).
Run `mvn test-compile` once first (it unpacks the AARs, writes the R and target/classpath.txt)."""
import subprocess, sys, os, re, glob
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = root + '/src/main/java'
m2 = os.path.expanduser('~/.m2/repository')
libs = open(root + '/target/classpath.txt').read().strip() + ':' + root + '/target/classes'
lombok = glob.glob(m2 + '/org/projectlombok/lombok/1.18.36/*.jar')[0]
kotlinc = ':'.join(glob.glob(m2 + '/org/jetbrains/kotlin/kotlin-compiler/2.1.0/*.jar') + glob.glob(m2 + '/org/jetbrains/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar')
                   + glob.glob(m2 + '/org/jetbrains/kotlin/kotlin-script-runtime/2.1.0/*.jar') + glob.glob(m2 + '/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar')
                   + glob.glob(m2 + '/org/jetbrains/intellij/deps/trove4j/*/*.jar') + glob.glob(m2 + '/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/*.jar') + glob.glob(m2 + '/org/jetbrains/annotations/13.0/*.jar'))
java_all, kt_all = set(), set()
for d, _, fs in os.walk(src):
    for f in fs:
        p = os.path.relpath(os.path.join(d, f), src)
        if re.search(r'abc/R(\$\w+)?\.java$', p):
            continue
        if f.endswith('.java'):
            java_all.add(p)
        elif f.endswith('.kt'):
            kt_all.add(p)
extra = []
for base in [root + '/stubs', root + '/target/generated-sources/aapt']:
    for d, _, fs in os.walk(base):
        extra += [os.path.join(d, f) for f in fs if f.endswith('.java')]
kout = '/tmp/fixpoint-kout'


def java_round(cands, kt_ok):
    cur = set(cands)
    while True:
        with open('/tmp/fixpoint-files.txt', 'w') as f:
            f.write('\n'.join([os.path.join(src, p) for p in sorted(cur)] + extra) + '\n')
        cp = libs + (':' + kout if kt_ok else '')
        r = subprocess.run(['javac', '-J-Xmx6g', '-nowarn', '-Xmaxerrs', '1000000', '-processorpath', lombok, '-d', '/tmp/fixpoint-out',
                            '-cp', cp, '-encoding', 'UTF-8', '--release', '17', '@/tmp/fixpoint-files.txt'], capture_output=True, text=True)
        bad = {os.path.relpath(m, src) for m in re.findall(r'^(/\S+?\.java):\d+: error', r.stderr, re.M) if m.startswith(src + '/')}
        print(f'java: {len(cur)} files, {len(bad)} bad', flush=True)
        if r.returncode == 0:
            return cur
        if not bad:
            print(r.stderr[-3000:])
            sys.exit(1)
        cur -= bad


def kotlin_round(cands, java_ok):
    cur = set(cands)
    while cur:
        args = ['java', '-Xmx6g', '-cp', kotlinc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect', '-nowarn',
                '-jvm-target', '17', '-api-version', '2.0', '-language-version', '2.0', '-cp', libs + ':' + glob.glob(m2 + '/org/jetbrains/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar')[0],
                '-d', kout] + [os.path.join(src, p) for p in sorted(cur)] + [os.path.join(src, p) for p in sorted(java_ok)] + extra
        subprocess.run(['rm', '-rf', kout])
        r = subprocess.run(args, capture_output=True, text=True, cwd=root)
        out = r.stdout + r.stderr
        bad = {os.path.relpath(os.path.join(root, m), src) for m in re.findall(r'^(\S+?\.kt):\d+:\d+: error', out, re.M) if os.path.join(root, m).startswith(src + '/')}
        print(f'kotlin: {len(cur)} files, {len(bad)} bad', flush=True)
        if r.returncode == 0:
            return cur
        if not bad:
            print(out[-3000:])
            sys.exit(1)
        cur -= bad
    return cur


# Kotlin first against every Java source (kotlinc reports only Kotlin's errors), then Java against Kotlin's
# classes; after that both sets only shrink, so each round starts from the last one.
k = kotlin_round(kt_all, java_all)
j = java_round(java_all, bool(k))
while True:
    k2 = kotlin_round(k, j)
    if k2 == k:
        break
    k = k2
    j = java_round(j, bool(k))
with open('/tmp/fixpoint-good.txt', 'w') as f:
    f.write('\n'.join(sorted(j | k)) + '\n')
print(len(j), 'java,', len(k), 'kotlin')
