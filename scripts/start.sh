#!/usr/bin/env bash
# Starts the app on its host (Robolectric) with the backend stand-in: builds, then runs host/StartApp, which
# prints the screen's texts, saves target/screens/*.png and, given a member code and mobile, signs in.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath \
    -Dmdep.includeScope=test -Dmdep.excludeTypes=aar < /dev/null
port=18080
exec java -cp "target/test-classes:target/classes:target/test-aar-classes:$(cat target/test.classpath)" \
    -Drobolectric.usePreinstrumentedJars=false -Drobolectric.graphicsMode=NATIVE -Dbackend.port=$port \
    -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=$port \
    -Djavax.net.ssl.trustStore=target/backend.p12 -Djavax.net.ssl.trustStorePassword=changeit \
    -Djavax.net.ssl.trustStoreType=PKCS12 org.junit.runner.JUnitCore com.cyrovex.maahimember.host.StartApp
