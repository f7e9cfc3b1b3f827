#!/usr/bin/env bash
# Part of the stand-in web server: writes its self-signed key (stub-server.p12), a trust store
# holding its certificate (stub-trust.p12) and a hosts file mapping every name in hosts.txt to
# this machine (stub-hosts), into the folder given as $1. Kept while hosts.txt is unchanged.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="$1"
mkdir -p "$out"
if [ -f "$out/stub-hosts" ] && cmp -s <(sed 's/^/127.0.0.1 /' "$here/hosts.txt") "$out/stub-hosts"; then exit 0; fi
keytool="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}/bin/keytool"
rm -f "$out/stub-server.p12" "$out/stub-trust.p12" "$out/stub-server.crt"
san="$(sed "s/^/dns:/" "$here/hosts.txt" | paste -sd, -)"
"$keytool" -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
    -ext "SAN=$san" -keystore "$out/stub-server.p12" -storetype PKCS12 -storepass stubpass -keypass stubpass >/dev/null 2>&1
"$keytool" -exportcert -alias stub -keystore "$out/stub-server.p12" -storepass stubpass -file "$out/stub-server.crt" >/dev/null 2>&1
"$keytool" -importcert -noprompt -alias stub -file "$out/stub-server.crt" -keystore "$out/stub-trust.p12" \
    -storetype PKCS12 -storepass stubpass >/dev/null 2>&1
sed 's/^/127.0.0.1 /' "$here/hosts.txt" > "$out/stub-hosts"
