#!/usr/bin/env python3
"""Registers in src/main/AndroidManifest.xml (between the BUILT-COMPONENTS markers) every activity,
service and receiver class that the build compiles (the files pom.xml doesn't exclude) and that the
manifest doesn't already name by hand (with intent filters or attributes) outside the markers.
Run from the project root: python3 tools/manifest.py"""
import re, glob, os

BASES = {'activity': {'Activity', 'FragmentActivity', 'ListActivity', 'TabActivity', 'PreferenceActivity'},
         'service': {'Service', 'IntentService'},
         'receiver': {'BroadcastReceiver'}}
excluded = set(re.findall(r'<exclude>(.*?)</exclude>', open('pom.xml').read()))
supers, abstract, built = {}, set(), []
for root in ('src/main/java', 'stubs'):
    for f in glob.glob(root + '/**/*.java', recursive=True):
        rel = os.path.relpath(f, root)
        src = open(f, encoding='utf-8', errors='replace').read()
        pkg = re.search(r'^\s*package\s+([\w.]+)', src, re.M)
        name = rel[:-5].replace('/', '.')
        m = re.search(r'public\s+(abstract\s+)?class\s+\w+(?:<[^{]*?>)?\s+extends\s+([\w.]+)', src)
        if not m:
            continue
        sup = m.group(2)
        if '.' not in sup:
            imp = re.search(r'^import\s+([\w.]+\.%s)\s*;' % sup, src, re.M)
            sup = imp.group(1) if imp else (pkg.group(1) + '.' + sup if pkg else sup)
        supers[name] = sup
        if m.group(1):
            abstract.add(name)
        if rel not in excluded and root == 'src/main/java':
            built.append(name)

def kind(c, seen=()):
    while c in supers and c not in seen:
        seen += (c,)
        c = supers[c]
    short = c.split('.')[-1]
    for k, b in BASES.items():
        if short in b and (c.startswith('android.') or '.' not in c):
            return k
    return None

man = open('src/main/AndroidManifest.xml').read()
by_hand = re.sub(r'<!-- BUILT-COMPONENTS -->.*?<!-- BUILT-COMPONENTS-END -->', '', man, flags=re.S)
lines = []
for c in sorted(built):
    k = kind(c)
    if k and c not in abstract and '"%s"' % c not in by_hand:
        lines.append('        <%s android:name="%s" />' % (k, c))
man = re.sub(r'(<!-- BUILT-COMPONENTS -->\n).*?(\s*<!-- BUILT-COMPONENTS-END -->)|<!-- BUILT-COMPONENTS -->',
             lambda m: '<!-- BUILT-COMPONENTS -->\n' + '\n'.join(lines) + '\n        <!-- BUILT-COMPONENTS-END -->',
             man, count=1, flags=re.S)
open('src/main/AndroidManifest.xml', 'w').write(man)
print(len(lines), 'components registered')
