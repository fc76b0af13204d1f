#!/bin/bash
# Build step after aapt: moves the resources that the code names by number (tools/ids/0xPP.txt)
# into those packages of the resource apk and rewrites every reference (see arsc_ids.py).
# Usage: tools/arsc-ids.sh <resource apk> <generated R dir> <mapping dir>
set -e
exec python3 "$(dirname "$0")/arsc_ids.py" "$@"
