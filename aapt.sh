#!/usr/bin/env bash
# Unpacked AAR classes go into target/classes; aapt makes R for the app and each library,
# and BuildConfig takes the API base URL given as $1.
set -euo pipefail
cd "$(dirname "$0")"
t=${2:-target}
pkg=com.zalvivik.leconspourbienecrire
mkdir -p $t/classes $t/generated-sources/r
# Dagger's classes of an earlier build would keep kapt from writing their sources again
find $t/classes \( -name '*_MembersInjector.class' -o -name '*_Factory.class' -o -name 'Dagger*.class' \) -delete
args=(-S src/main/res)
pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/maven/*' 'META-INF/proguard/*' 'META-INF/*.version'
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
b=$t/generated-sources/r/${pkg//.//}
cat > $b/BuildConfig.java <<J
package $pkg;

public final class BuildConfig {
    public static final String APPLICATION_ID = "$pkg";
    public static final String FLAVOR = "normal";
    public static final String API_BASE_URL = "${1:-http://localhost:8089/api/v1/}";
}
J
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=$pkg
P
