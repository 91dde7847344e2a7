#!/usr/bin/env python3
"""Reads the log of `mvn -Pall compile` (argument 1) and prints the errors per file, with javac's
symbol/location/required/found lines joined to the error; lines of the merged HomepageUtils and
HomepageHelper are shown against the parts they came from (map.json of tools/merge_parts.py)."""
import collections
import json
import re
import sys

log, map_file = sys.argv[1], sys.argv[2]
maps = json.load(open(map_file))
errors = collections.OrderedDict()
lines = open(log, errors='replace').read().split('\n')
error = re.compile(r'\[(kotlinc|javac)\]\s+(?:e: file://)?\S*?/build-src/([^:]+\.(?:java|kt)):(\d+)(?::\d+)?: error: (.*)')
i = 0
while i < len(lines):
    found = error.search(lines[i])
    if not found:
        i += 1
        continue
    path, number, message = found.group(2), int(found.group(3)), found.group(4)
    details = []
    j = i + 1
    while j < len(lines) and j < i + 8 and not error.search(lines[j]):
        text = re.sub(r'^\[(?:INFO|WARNING)\]\s+\[(kotlinc|javac)\]\s?', '', lines[j]).strip()
        if text.startswith(('symbol:', 'location:', 'required:', 'found:', 'reason:')):
            details.append(text)
        j += 1
    if str(number) in maps.get(path, {}):
        source, number = maps[path][str(number)]
        path = path.rsplit('/', 1)[0] + '/' + source
    errors.setdefault(path, []).append('%d: %s' % (number, ' | '.join([message] + details)))
    i = j
for path, found in sorted(errors.items()):
    print(path)
    for e in found:
        print('    ' + e)
print('%d files with errors' % len(errors))
