#!/usr/bin/env bash
# Builds the native stand-in stubs/native/BTNameCheck.c into target/native/libBTNameCheck.so with the
# machine's gcc. JNI headers: $JAVA_HOME/include, else /usr/lib/jvm/default-java/include, else the JDK of javac.
set -euo pipefail
cd "$(dirname "$0")/.."
for home in "${JAVA_HOME:-}" /usr/lib/jvm/default-java "$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"; do
  inc=$home/include
  [ -f "$inc/jni.h" ] && break
done
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$inc" -I"$inc/linux" -o target/native/libBTNameCheck.so stubs/native/BTNameCheck.c
