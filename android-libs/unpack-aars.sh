#!/usr/bin/env bash
# Unpacks each AAR copied to <build dir>/aar-files into <build dir>/aar/<name>/, and merges its
# classes.jar (and any jar under its libs/) into <build dir>/classes, the classes of this module.
set -euo pipefail
cd "${1:-$(dirname "$0")/target}"
mkdir -p aar classes
for f in aar-files/*.aar; do
    name=$(basename "$f" .aar)
    [ -d "aar/$name" ] && [ "aar/$name" -nt "$f" ] && continue
    rm -rf "aar/$name" && mkdir -p "aar/$name"
    (cd "aar/$name" && jar xf "../../$f")
    for j in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
        [ -f "$j" ] && (cd classes && jar xf "../$j")
    done
done
rm -rf classes/META-INF
