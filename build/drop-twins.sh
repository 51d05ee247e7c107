#!/usr/bin/env bash
# ButterKnife's processor writes a binding for every annotated class; where one is checked in
# under src/main/java, the generated twin is dropped so that each class is built once.
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
G="$B/generated-sources/butterknife"
[ -d "$G" ] || exit 0
find "$G" -name '*.java' | while read -r f; do
    if [ -e "$ROOT/src/main/java/${f#"$G"/}" ]; then
        rm "$f"
    fi
done
