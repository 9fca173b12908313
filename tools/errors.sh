#!/usr/bin/env bash
# Compiles every Java file of src/main/java (less the committed R pieces), stubs/ and the generated R at once,
# javac going on through attribution and flow checks past errors, and prints the errors (javac can't see the
# Kotlin classes: errors naming them are not real). Usage: tools/errors.sh > /tmp/errors.txt
cd "$(dirname "$0")/.."
list=$(mktemp); out=$(mktemp -d)
find src/main/java -name "*.java" | grep -v 'abc/R\(\$[a-z]*\)\?\.java$' > "$list"
find stubs target/generated-sources/aapt -name "*.java" >> "$list"
javac -J-Xmx6g -nowarn -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -encoding UTF-8 --release 17 -d "$out" \
  -processorpath "$(ls ~/.m2/repository/org/projectlombok/lombok/1.18.36/lombok-1.18.36.jar)" \
  -cp "$(cat target/classpath.txt):target/classes" @"$list" 2>&1
rm -rf "$list" "$out"
