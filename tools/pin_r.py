#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res defines
and that the first commit's R (src/main/java/com/neusoft/deyesdemo/R.java) names to R's value.
Run from the project root after adding resources: python3 tools/pin_r.py"""
import os, re, glob

RES = 'src/main/res'
r_src = open('src/main/java/com/neusoft/deyesdemo/R.java', encoding='utf-8').read()
given = {}
cls = None
for line in r_src.splitlines():
    m = re.search(r'public static final class (\w+)', line)
    if m:
        cls = m.group(1)
        continue
    m = re.search(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
    if m and cls not in (None, 'styleable'):
        given[(cls, m.group(1))] = '0x%08x' % int(m.group(2), 0)

defined = set()
for d in os.listdir(RES):
    kind = d.split('-')[0]
    for f in glob.glob(os.path.join(RES, d, '*')):
        name = os.path.basename(f).split('.')[0]
        if kind != 'values':
            defined.add((kind, name))
            text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            for i in re.findall(r'@\+id/(\w+)', text):
                defined.add(('id', i))
            continue
        if os.path.basename(f) == 'public.xml':
            continue
        text = open(f, encoding='utf-8').read()
        for tag, n in re.findall(r'<(string|color|dimen|style|array|string-array|integer-array|attr|declare-styleable|drawable|bool|integer)\s+name="([\w.:]+)"', text):
            if tag == 'declare-styleable' or n.startswith('android:'):
                continue
            t = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            defined.add((t, n.replace('.', '_')))
            if tag == 'style':
                defined.add(('style', n))
        for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
            defined.add((t, n))
        for n in re.findall(r'<item\s+name="(\w+)"\s+type="(\w+)"', text):
            defined.add((n[1], n[0]))

out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (t, n), v in sorted(given.items(), key=lambda kv: kv[1]):
    if (t, n) in defined:
        out.append('    <public type="%s" name="%s" id="%s" />' % (t, n, v))
out.append('</resources>')
open(os.path.join(RES, 'values', 'public.xml'), 'w').write('\n'.join(out) + '\n')
print('pinned', len(out) - 3, 'of', len(given))
