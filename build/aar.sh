#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar
# (their classes into target/classes, test ones into target/test-classes), then has aapt compile
# src/main/res with the libraries' resources into R sources and the resource package that
# Robolectric reads (target/resources.ap_, with src/main/assets inside).
set -eu
framework_res=$1
target=$PWD/target
res=() packages=()
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  [ -d "$target/aar/$scope" ] || continue
  while IFS= read -r aar; do
    dir=$target/aar-unpacked/${aar#"$target/aar/"}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
    [ "$scope" = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done < <(find "$target/aar/$scope" -name '*.aar' | sort)
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework_res" -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
