#!/usr/bin/env bash
# Does what Android's Gradle build would do before compiling, for Maven (called by exec-maven-plugin in generate-sources):
#  1. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, test-only AARs into target/test-classes;
#  2. compiles every AAR's res/ and src/main/res with Debian's aapt2 and links them into target/app.apk and app.R,
#     with the ids of the checked-in R classes pinned by build/stable-ids.txt;
#  3. writes each library's R class from its R.txt with the app's ids, as Android's build does;
#  4. copies the first-commit sources that are not on build/excluded.txt to target/app-src;
#  5. writes the test configuration Robolectric reads to find the compiled resources.
# Usage: prepare.sh <android-all.jar>
set -euo pipefail
android_all=$1
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/res" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/merged"

# R classes that the first commit checks in: never generated again.
checked_in=" com.sysarel.uikit androidx.recyclerview androidx.lifecycle.runtime coil.base "

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
split "$t/aar-main.txt" | sort > "$t/aar-main.list"
split "$t/aar-test.txt" | sort > "$t/aar-test.list"
comm -13 "$t/aar-main.list" "$t/aar-test.list" > "$t/aar-testonly.list"

# Unzips a jar into a class folder; service files are appended, not overwritten.
extract_jar() {
  local jar=$1 dest=$2 tmp
  tmp=$(mktemp -d)
  unzip -qo "$jar" -d "$tmp"
  rm -f "$tmp"/META-INF/*.SF "$tmp"/META-INF/*.RSA "$tmp"/META-INF/*.DSA "$tmp"/META-INF/MANIFEST.MF
  if [[ -d $tmp/META-INF/services ]]; then
    mkdir -p "$dest/META-INF/services"
    for f in "$tmp"/META-INF/services/*; do cat "$f" >> "$dest/META-INF/services/${f##*/}"; echo >> "$dest/META-INF/services/${f##*/}"; done
    rm -rf "$tmp/META-INF/services"
  fi
  cp -r "$tmp"/. "$dest"/
  rm -rf "$tmp"
}

unpack() {
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [[ ! -f $dir/.unpacked ]]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  if [[ ! -f $dest/.aar-$name ]]; then
    [[ -f $dir/classes.jar ]] && extract_jar "$dir/classes.jar" "$dest"
    for j in "$dir"/libs/*.jar; do [[ -f $j ]] && extract_jar "$j" "$dest"; done
    touch "$dest/.aar-$name"
  fi
}

while read -r aar; do unpack "$aar" "$t/classes"; done < "$t/aar-main.list"
while read -r aar; do unpack "$aar" "$t/test-classes"; done < "$t/aar-testonly.list"

# Material 1.12's <macro> elements are unknown to this aapt2: inline them in a copy of its res/.
inline_macros() {
  local res=$1 macros
  macros=$(cat "$res"/values*/*.xml | tr '\n' ' ' | grep -o '<macro name="[^"]*">[^<]*</macro>' || true)
  [[ -z $macros ]] && return 0
  local script=$t/macros.sed
  : > "$script"
  while read -r m; do
    [[ -z $m ]] && continue
    local n v
    n=$(sed 's/<macro name="\([^"]*\)">.*/\1/' <<< "$m")
    v=$(sed 's/<macro name="[^"]*">\([^<]*\)<\/macro>/\1/' <<< "$m")
    printf 's|@macro/%s\\([^A-Za-z0-9_.]\\)|%s\\1|g\n' "$n" "$v" >> "$script"
  done <<< "$(sed 's/<\/macro>/<\/macro>\n/g' <<< "$macros" | grep -o '<macro name="[^"]*">[^<]*</macro>')"
  echo 's|<macro name="[^"]*">[^<]*</macro>||g' >> "$script"
  grep -rl '@macro/\|<macro ' "$res" | while read -r f; do sed -i -f "$script" "$f"; done
}

# The framework names newer than API 29 that the AARs use, declared in a tiny second framework package.
if [[ ! -f $t/res/framework-extra.apk ]]; then
  fx=$t/res/framework-extra
  rm -rf "$fx"; mkdir -p "$fx/res/values"
  javap -cp "$android_all" -constants 'android.R$attr' 'android.R$color' > "$fx/android-R.txt"
  {
    echo '<resources>'
    awk '/class android.R\$attr/ {type="attr"} /class android.R\$color/ {type="color"}
         / lStar = / || / system_[a-z0-9_]* = / {
           gsub(/;/, ""); name=$(NF-2); id=$NF
           if (type == "attr" && name != "lStar") next
           if (type == "color" && name !~ /^system_/) next
           printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id
           if (type == "attr") printf "  <attr name=\"%s\" format=\"float\"/>\n", name
           else printf "  <color name=\"%s\">#ff000000</color>\n", name
         }' "$fx/android-R.txt"
    echo '</resources>'
  } > "$fx/res/values/values.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$fx/AndroidManifest.xml"
  aapt2 compile --dir "$fx/res" -o "$fx/res.zip"
  aapt2 link -x -o "$t/res/framework-extra.apk" --manifest "$fx/AndroidManifest.xml" -R "$fx/res.zip" --auto-add-overlay
fi

# Compile each AAR's resources once.
lib_zips=()
: > "$t/res/libraries.txt"
while read -r aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    if [[ ! -f $t/res/$name.zip ]]; then
      if grep -rqs '<macro ' "$dir/res"; then
        rm -rf "$dir/res-inlined"; cp -r "$dir/res" "$dir/res-inlined"; inline_macros "$dir/res-inlined"
        aapt2 compile --dir "$dir/res-inlined" -o "$t/res/$name.zip"
      else
        aapt2 compile --dir "$dir/res" -o "$t/res/$name.zip"
      fi
    fi
    lib_zips+=(-R "$t/res/$name.zip")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
  [[ -s $dir/R.txt ]] && echo "$pkg $dir/R.txt" >> "$t/res/libraries.txt"
done < <(cat "$t/aar-main.list" "$t/aar-testonly.list")

# The manifest Robolectric reads: the app's, with the activities of the test AARs merged in.
test_activities='<activity android:name="androidx.activity.ComponentActivity" android:exported="true"/>
    <activity android:name="androidx.test.core.app.InstrumentationActivityInvoker$BootstrapActivity" android:exported="true" android:theme="@style/WhiteBackgroundTheme"/>
    <activity android:name="androidx.test.core.app.InstrumentationActivityInvoker$EmptyActivity" android:exported="true" android:theme="@style/WhiteBackgroundTheme"/>
    <activity android:name="androidx.test.core.app.InstrumentationActivityInvoker$EmptyFloatingActivity" android:exported="true" android:theme="@style/WhiteBackgroundDialogTheme"/>'
awk -v acts="$test_activities" '/<\/application>/ { print "    " acts } { print }' "$base/src/main/AndroidManifest.xml" > "$t/merged/AndroidManifest.xml"

app_zip=()
if [[ -d $base/src/main/res ]]; then
  rm -f "$t/res/app.zip"
  aapt2 compile --dir "$base/src/main/res" -o "$t/res/app.zip"
  app_zip=(-R "$t/res/app.zip")
fi
# The app's own packages that use their own R class (a module's R in Android's build) get the whole R too.
extra=$(cd "$base/src/main/java" && {
  grep -rhoE '^import com\.sysarel\.[a-z0-9_.]+\.R$' . | sed 's/^import //; s/\.R$//'
  grep -rlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' com | while read -r f; do
    grep -qE '^import [a-z0-9_.]+\.R;?$' "$f" || sed -n 's/^package \([a-z0-9_.]*\).*/\1/p' "$f" | head -1
  done
} | grep -v '\.databinding$' | sort -u | while read -r p; do [[ $checked_in == *" $p "* ]] || echo "$p"; done | paste -sd: -)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt2 link ${extra:+--extra-packages "$extra"} -o "$t/app.apk" -I "$framework" -I "$t/res/framework-extra.apk" \
  --manifest "$t/merged/AndroidManifest.xml" --auto-add-overlay "${lib_zips[@]}" "${app_zip[@]}" \
  --min-sdk-version 21 --target-sdk-version 35 --custom-package app \
  --output-text-symbols "$t/res/R.txt" --java "$t/generated-sources/r" --stable-ids "$base/build/stable-ids.txt"

# Each library's R class, with the app's ids (one class a package, the union of its libraries' names).
sort -u -k1,1 -k2 "$t/res/libraries.txt" | awk '{print $1}' | sort -u | while read -r pkg; do
  [[ $checked_in == *" $pkg "* ]] && continue
  files=$(awk -v p="$pkg" '$1 == p {print $2}' "$t/res/libraries.txt")
  out=$t/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; line[key] = $0; next }
    { key = $2 " " $3; if (key in line && !(key in seen)) { seen[key] = 1; want[$2] = want[$2] "\n" line[key] } }
    END {
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (type in want) {
        print "  public static final class " type " {\n    private " type "() {}"
        n = split(want[type], ls, "\n")
        for (i = 1; i <= n; i++) {
          if (ls[i] == "") continue
          split(ls[i], f, " ")
          value = ls[i]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
          print "    public static final " f[1] " " f[3] " = " value ";"
        }
        print "  }"
      }
      print "}"
    }' "$t/res/R.txt" $files > "$out"
done

# The first-commit sources that compile: all but those on build/excluded.txt.
rm -rf "$t/app-src"; mkdir -p "$t/app-src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$t/all-sources.txt"
grep -v '^\s*#' "$base/build/excluded.txt" | grep -v '^\s*$' | sort > "$t/excluded.sorted" || true
comm -23 "$t/all-sources.txt" "$t/excluded.sorted" | while read -r f; do
  mkdir -p "$t/app-src/$(dirname "$f")"; cp "$base/src/main/java/$f" "$t/app-src/$f"
done

# Robolectric finds the APK through this file on the test class path.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$t/merged/AndroidManifest.xml
android_resource_apk=$t/app.apk
android_custom_package=app
EOF
