#!/bin/sh
# Builds the stand-in for the native map renderer (mmap_stub.c) into OUTDIR as the three
# libraries the app loads: libgnustl_shared.so, libmMap.so and libmMapJni.so.
# Usage: build.sh OUTDIR   (put OUTDIR on java.library.path)
set -e
out=${1:?usage: build.sh OUTDIR}
here=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for lib in gnustl_shared mMap mMapJni; do
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$lib.so" "$here/mmap_stub.c" -lm -lpthread
done
