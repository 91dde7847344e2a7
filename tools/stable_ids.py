#!/usr/bin/env python3
"""Writes src/main/stable-ids.txt, the resource ids that aapt2 pins (--stable-ids).

Ids come from the original code's resource-id tables (com/velrevan/search/R$<type>*.java) and from
the numeric resource ids written in the code: a literal with no table entry is pinned under the
name r_<hex> in the type that its type byte has in the tables.
"""
import os, re

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
src = os.path.join(root, "src/main/java")
tables = os.path.join(src, "com/velrevan/search")
pkg = "com.velrevan.search"

entries, by_value, type_of_byte = {}, {}, {}
for f in sorted(os.listdir(tables)):
    m = re.match(r"R\$([a-z]+)(\.\d+)?\.java$", f)
    if not m:
        continue
    typ = m.group(1)
    text = open(os.path.join(tables, f), encoding="utf-8").read()
    for name, val in re.findall(r"\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", text):
        v = int(val, 0)
        if v >> 24 != 0x7f:
            continue
        entries.setdefault((typ, name), v)
        by_value.setdefault(v, (typ, name))
        type_of_byte.setdefault((v >> 16) & 0xff, typ)

# type bytes that no table shows, in aapt2's order of types
for b, typ in {0x04: "attr", 0x06: "color", 0x0c: "interpolator", 0x13: "style", 0x14: "transition"}.items():
    type_of_byte.setdefault(b, typ)

lit = re.compile(r"\b(0x7f[0-9a-fA-F]{6}|21[34]\d{7})\b")
for d, _, files in os.walk(src):
    for f in files:
        if not (f.endswith(".java") or f.endswith(".kt")) or f.startswith("R$"):
            continue
        for val in lit.findall(open(os.path.join(d, f), encoding="utf-8", errors="replace").read()):
            v = int(val, 0)
            typ = type_of_byte.get((v >> 16) & 0xff)
            if v >> 24 == 0x7f and typ and v not in by_value:
                by_value[v] = (typ, "r_%08x" % v)
                entries[(typ, "r_%08x" % v)] = v

with open(os.path.join(root, "src/main/stable-ids.txt"), "w") as out:
    for (typ, name), v in sorted(entries.items(), key=lambda e: e[1]):
        out.write("%s:%s/%s = 0x%08x\n" % (pkg, typ, name, v))
