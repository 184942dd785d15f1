#!/bin/sh
# Builds the program, starts the MongoDB stand-in (stubs/java/standin/MongoStandIn) on
# localhost:27017 and then the program on port 8080.
set -e
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests package
java -Dloader.main=standin.MongoStandIn -cp target/dynamicform.jar org.springframework.boot.loader.PropertiesLauncher > target/mongo-standin.log 2>&1 &
exec java -jar target/dynamicform.jar
