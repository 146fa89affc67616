#!/usr/bin/env bash
# Full-tree error report: compiles EVERY file of src/main/java (and stubs/), whatever build/excluded-sources.txt says,
# in target/full, and writes the compilers' errors, with src/main/java paths, to
#   target/full-tree-errors.txt       kotlinc (Kotlin files; it reads the Java files too, as symbols)
#   target/full-tree-java-errors.txt  javac over every Java file, against the libraries, R and the classes of the
#                                     normal build (target/classes); Kotlin classes that are out of the build show
#                                     up there as missing symbols
# One run at a time (flock); never fails the normal build. Usage: build/full-tree-report.sh
set -uo pipefail
cd "$(dirname "$0")/.."
exec 9>${REPORT_LOCK:-/tmp/pelratra-build.lock}; flock 9
T=target/full; mkdir -p target
mvn -B -Pfull-tree compile -Denforcer.skip=true > $T.log 2>&1
base=$(pwd)
grep -E '^\[ERROR\] (file:)?/' $T.log | sed -E "s#^\[ERROR\] (file://)?##; s#$base/$T/selected-src/#src/main/java/#; s#$base/##" \
  | awk '!seen[$0]++' > target/full-tree-errors.txt.new
mv target/full-tree-errors.txt.new target/full-tree-errors.txt
cp=$(mvn -B -q -Pfull-tree dependency:build-classpath -Dmdep.outputFile=/dev/stdout -Dmdep.includeScope=compile -Dstyle.color=never 2>/dev/null | tail -1 | sed "s/\x1b\[[0-9;]*m//g")
find $T/selected-src $T/generated-sources/r -name '*.java' > $T/java-files.txt
rm -rf $T/javac-out; mkdir -p $T/javac-out
javac -J-Xmx6g -d $T/javac-out -proc:none -nowarn -Xmaxerrs 1000000 -implicit:none -encoding UTF-8 \
  -cp "$T/classes:${NORMAL_CLASSES:-target/classes}:$cp" @$T/java-files.txt 2>&1 | sed -E "s#^$T/selected-src/#src/main/java/#" \
  > target/full-tree-java-errors.txt.new
mv target/full-tree-java-errors.txt.new target/full-tree-java-errors.txt
echo "kotlin: $(wc -l < target/full-tree-errors.txt) errors in $(cut -d: -f1 target/full-tree-errors.txt | sort -u | wc -l) files"
echo "java:   $(grep -c ': error:' target/full-tree-java-errors.txt) errors in $(grep ': error:' target/full-tree-java-errors.txt | cut -d: -f1 | sort -u | wc -l) files"
date > target/full-tree-report.done
