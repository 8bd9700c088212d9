#!/usr/bin/env python3
"""Writes plain placeholder art: one solid shape in one colour, as a small PNG in src/main/res/drawable.
python3 tools/placeholder.py NAME '#RRGGBB' [WIDTH HEIGHT] [--round]"""
import sys, zlib, struct

def png(path, rgb, w, h, round_):
    rows = []
    cx, cy, r = (w - 1) / 2, (h - 1) / 2, min(w, h) / 2
    for y in range(h):
        row = b'\x00'
        for x in range(w):
            inside = not round_ or (x - cx) ** 2 + (y - cy) ** 2 <= r * r
            row += bytes(rgb) + (b'\xff' if inside else b'\x00')
        rows.append(row)
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
    data += chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

args = [a for a in sys.argv[1:] if not a.startswith('--')]
name, colour = args[0], args[1].lstrip('#')
w, h = (int(args[2]), int(args[3])) if len(args) > 3 else (48, 48)
png('src/main/res/drawable/%s.png' % name, [int(colour[i:i + 2], 16) for i in (0, 2, 4)], w, h, '--round' in sys.argv)
