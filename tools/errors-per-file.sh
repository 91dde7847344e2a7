#!/usr/bin/env bash
# Compiles every file of src/main/java, none left out (mvn -Pall), and prints the compiler's errors
# grouped per file (paths under src/main/java), then how many files have errors.
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
mvn -B -ntp -Pall compile -Dbuild.dir=target/all -Dcompile.memory=8g "$@" > target/all.log 2>&1
sed -nE 's#.*(e: file://)?[^ ]*/build-src/([^:]+\.(java|kt)):([0-9]+)(:[0-9]+)?: error: (.*)#\2\t\4: \6#p' target/all.log \
  | sort -s -t"$(printf "\t")" -k1,1 | awk -F'\t' '$1 != last { print $1; last = $1; n++ } { print "    " $2 } END { print n " files with errors" }'
