#!/usr/bin/env bash
# Compiles the given Java files (paths relative to /work/main or absolute) against the libraries, the
# generated R (run tools/aapt.sh first after changing res), stubs/ and src/main/java (pulled in on demand).
# Usage: tools/check.sh FILE.java [FILE.java ...]     Output: javac's errors; exit 0 when all compile.
cd "$(dirname "$0")/.."
[ -s target/classpath.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >/dev/null
out=$(mktemp -d)
javac -J-Xmx3g -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d "$out" \
  -processorpath /root/.m2/repository/org/projectlombok/lombok/1.18.36/lombok-1.18.36.jar \
  -cp "$(cat target/classpath.txt):target/classes" \
  -sourcepath target/generated-sources/aapt:stubs:src/main/java "$@"
rc=$?; rm -rf "$out"; exit $rc
