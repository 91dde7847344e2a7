#!/usr/bin/env bash
# Compiles every file of src/main/java, none left out (mvn -Pall), and prints the compiler's errors
# grouped per file (paths under src/main/java; javac's symbol and location on the same line), then
# how many files have errors. It works on a copy of the project (target/all-proj), in which the parts
# homepage/HomepageUtilsPart*.java and HomepageHelperPart*.java are merged into their classes
# (tools/merge_parts.py); errors in the merged lines are shown against the parts.
set -uo pipefail
cd "$(dirname "$0")/.."
copy=target/all-proj
mkdir -p "$copy"
find "$copy" -mindepth 1 -maxdepth 1 ! -name target -exec rm -rf {} +
tar cf - --exclude=./target --exclude=./.git . | (cd "$copy" && tar xf -)
python3 tools/merge_parts.py "$copy"
(cd "$copy" && mvn -B -ntp -Pall compile -Dbuild.dir=target/all -Dcompile.memory=8g "$@") > target/all.log 2>&1
python3 tools/errors_by_file.py target/all.log "$copy/map.json"
