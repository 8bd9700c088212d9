#!/usr/bin/env python3
"""Finds the Java files of src/main/java and stubs/ that don't compile yet (nor anything they need)
and writes them as excludes between the EXCLUDES markers of pom.xml.
Run from the project root after `mvn generate-sources`: python3 tools/excludes.py [--check]
With --check the pom is left alone and the list is printed."""
import os, re, subprocess, sys, tempfile, glob

ROOTS = ['src/main/java', 'stubs', 'target/generated-sources/r']
KEEP_OUT = {'com/neusoft/deyesdemo/R.java'}
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip() + os.pathsep + 'target/classes'

files = {}
for root in ROOTS:
    for f in glob.glob(root + '/**/*.java', recursive=True):
        rel = os.path.relpath(f, root)
        if root != 'target/generated-sources/r' and rel in KEEP_OUT:
            continue
        files[f] = rel
excluded = set()
out = tempfile.mkdtemp()
while True:
    todo = [f for f in files if f not in excluded]
    argf = os.path.join(out, 'args')
    open(argf, 'w').write('\n'.join(todo))
    p = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                        '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-d', out + '/c', '-cp', cp, '@' + argf],
                       capture_output=True, text=True)
    bad = set()
    for line in p.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error', line)
        if m:
            bad.add(os.path.normpath(m.group(1)))
    if p.returncode == 0 or not bad:
        if p.returncode != 0:
            print(p.stderr[-3000:])
        break
    if any(files.get(b) is None for b in bad):
        print('errors in generated R:', p.stderr[-2000:]); sys.exit(1)
    excluded |= bad
    print('round: %d more excluded, %d in all' % (len(bad), len(excluded)), file=sys.stderr)

names = sorted(files[f] for f in excluded)
if '--check' in sys.argv:
    print('\n'.join(names)); print(len(names), 'excluded of', len(files)); sys.exit(0)
pom = open('pom.xml').read()
lines = ''.join('            <exclude>%s</exclude>\n' % n for n in names)
pom = re.sub(r'(<!-- EXCLUDES-BEGIN -->\n).*?(\s*<!-- EXCLUDES-END -->)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(names), 'excluded of', len(files))
