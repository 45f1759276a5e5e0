#!/bin/sh
# build-src.sh BASEDIR -- run by Maven in generate-sources: lays target/src as links to every file of
# src/main/java except those that out-of-build.txt names, and the build compiles target/src.
set -eu
cd "$1"
rm -rf target/src; mkdir -p target
cp -rs "$PWD/src/main/java" target/src
[ -f out-of-build.txt ] || exit 0
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' out-of-build.txt | while read -r p; do
  rm -f "target/src/${p#src/main/java/}"
done
