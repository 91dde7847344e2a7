#!/usr/bin/env python3
"""Merges the parts homepage/<Class>Part*.java (members of HomepageUtils and HomepageHelper that need
the core cycle) into <Class>.java, in a copy of the project given as the argument: imports after the
package line, members before the class's closing brace, parts deleted. Writes map.json there: for each
merged file, its line -> [source file, line], so that errors can be shown against the parts."""
import glob
import json
import os
import re
import sys

root = sys.argv[1]
folder = os.path.join(root, 'src/main/java/com/velrevan/search/homepage')
maps = {}
for base in ['HomepageUtils', 'HomepageHelper']:
    parts = sorted(glob.glob(os.path.join(folder, base + 'Part*.java')))
    if not parts:
        continue
    base_file = os.path.join(folder, base + '.java')
    base_lines = open(base_file).read().split('\n')
    imports, bodies = [], []
    for part in parts:
        name = os.path.basename(part)
        lines = open(part).read().split('\n')
        decl = next(i for i, l in enumerate(lines) if re.search(r'\bclass\s+' + base + r'Part\w*', l))
        start = next(i for i in range(decl, len(lines)) if '{' in lines[i])
        end = max(i for i, l in enumerate(lines) if l.strip() == '}')
        imports += [(l, name, i + 1) for i, l in enumerate(lines[:decl]) if l.startswith('import ')]
        bodies.append((name, start + 2, lines[start + 1:end]))
        os.remove(part)
    package = next(i for i, l in enumerate(base_lines) if l.startswith('package '))
    close = max(i for i, l in enumerate(base_lines) if l.strip() == '}')
    out, where = [], {}

    def add(line, source, number):
        out.append(line)
        where[len(out)] = [source, number]

    for i in range(package + 1):
        add(base_lines[i], base + '.java', i + 1)
    seen = set(l for l in base_lines if l.startswith('import '))
    for line, name, number in imports:
        if line not in seen:
            seen.add(line)
            add(line, name, number)
    for i in range(package + 1, close):
        add(base_lines[i], base + '.java', i + 1)
    for name, first, body in bodies:
        for j, line in enumerate(body):
            add(line, name, first + j)
    for i in range(close, len(base_lines)):
        add(base_lines[i], base + '.java', i + 1)
    open(base_file, 'w').write('\n'.join(out))
    maps['com/velrevan/search/homepage/' + base + '.java'] = where
json.dump(maps, open(os.path.join(root, 'map.json'), 'w'))
