#!/usr/bin/env python3
"""Finds the Java files of src/main/java and stubs/ that don't compile yet (nor anything they need)
and writes them as excludes between the EXCLUDES markers of pom.xml.
Run from the project root after one `mvn generate-sources`: python3 tools/excludes.py [--check] [--why PATTERN]
It pins public.xml, runs aapt and javac in a folder of its own, so several may run at once.
With --check the pom is left alone and the list is printed; --why prints the first round's errors
of the files whose path contains PATTERN."""
import os, re, subprocess, sys, tempfile, glob, shutil, atexit

out = tempfile.mkdtemp()
atexit.register(shutil.rmtree, out, True)
subprocess.run([sys.executable, 'tools/pin_r.py'], check=True, capture_output=True)
os.makedirs(out + '/r')
a = subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--extra-packages', 'com.neusoft.library',
                    '-J', out + '/r', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', '-A', 'src/main/assets',
                    '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', out + '/res.ap_'],
                   capture_output=True, text=True)
if a.returncode:
    print(a.stderr[-5000:]); sys.exit(1)
os.remove(out + '/r/com/neusoft/deyesdemo/Manifest.java')  # the first commit's Manifest.java stands
ROOTS = ['src/main/java', 'stubs', out + '/r']
KEEP_OUT = {'com/neusoft/deyesdemo/R.java'}
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip() + os.pathsep + 'target/classes'

files = {}
for root in ROOTS:
    for f in glob.glob(root + '/**/*.java', recursive=True):
        rel = os.path.relpath(f, root)
        if root != out + '/r' and rel in KEEP_OUT:
            continue
        files[f] = rel
excluded = set()
why = sys.argv[sys.argv.index('--why') + 1] if '--why' in sys.argv else None
while True:
    todo = [f for f in files if f not in excluded]
    argf = os.path.join(out, 'args')
    open(argf, 'w').write('\n'.join(todo))
    p = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                        '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-d', out + '/c', '-cp', cp, '@' + argf],
                       capture_output=True, text=True)
    bad = set()
    if why:
        shown = False
        for line in p.stderr.splitlines():
            if re.match(r'^\S+\.java:\d+: error', line):
                shown = why in line
            if shown:
                print(line)
        why = None
    for line in p.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error', line)
        if m:
            bad.add(os.path.normpath(m.group(1)))
    if p.returncode == 0 or not bad:
        if p.returncode != 0:
            print(p.stderr[-3000:])
        break
    if any(b.startswith(out) for b in bad):
        print('errors in generated R:', [b for b in bad if b.startswith(out)]); sys.exit(1)
    excluded |= bad
    print('round: %d more excluded, %d in all' % (len(bad), len(excluded)), file=sys.stderr)

names = sorted(files[f] for f in excluded)

# The tests, against what the main build compiles: those that don't compile yet are left out too.
tests = glob.glob('src/test/java/**/*.java', recursive=True)
test_excluded = set()
while tests:
    todo = [f for f in tests if f not in test_excluded]
    open(argf, 'w').write('\n'.join(todo))
    p = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                        '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-d', out + '/t',
                        '-cp', out + '/c' + os.pathsep + cp, '@' + argf], capture_output=True, text=True)
    bad = {os.path.normpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error', p.stderr, re.M)}
    if p.returncode == 0 or not bad:
        break
    test_excluded |= bad
if 'com/neusoft/gbzydemo/application/AppContext.java' in names:
    # Robolectric starts the manifest's application class: its tests can't run until AppContext is built.
    test_excluded |= {f for f in tests if 'RobolectricTestRunner' in open(f, encoding='utf-8').read()}
test_names = sorted(os.path.relpath(f, 'src/test/java') for f in test_excluded)

if '--check' in sys.argv:
    print('\n'.join(names)); print('tests:', ' '.join(test_names))
    print(len(names), 'excluded of', len(files), '; tests excluded:', len(test_names)); sys.exit(0)
pom = open('pom.xml').read()
for marker, items in (('EXCLUDES', names), ('TEST-EXCLUDES', test_names)):
    lines = ''.join('            <testExclude>%s</testExclude>\n' % n if marker == 'TEST-EXCLUDES'
                    else '            <exclude>%s</exclude>\n' % n for n in items)
    pom = re.sub(r'<!-- %s-BEGIN -->.*?<!-- %s-END -->' % (marker, marker),
                 lambda m: '<!-- %s-BEGIN -->\n%s            <!-- %s-END -->' % (marker, lines, marker), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(names), 'excluded of', len(files), '; tests excluded:', len(test_names))
subprocess.run([sys.executable, 'tools/manifest.py'], check=True)
