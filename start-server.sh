#!/usr/bin/env bash
# Builds the project and starts the stand-in game server (stubs/) with both plug-ins on a server
# folder (default: server/). It prepares the folder: plugins/<Name>/<Name>.jar, and settings in
# server.properties when there are none. Console lines go to standard input (see README).
set -e
cd "$(dirname "$0")"
dir=${1:-server}
mvn -q package -DskipTests </dev/null >&2
mkdir -p "$dir/plugins/ToolsAPI" "$dir/plugins/ModelLoader"
cp 002_selrador/target/ToolsAPI.jar "$dir/plugins/ToolsAPI/"
cp 001_selrador/target/ModelLoader.jar "$dir/plugins/ModelLoader/"
if [ ! -f "$dir/server.properties" ]; then cat > "$dir/server.properties" <<'PROPS'
# Settings of the stand-in game server (see README).
World_Name=World
# Admins by UID (;-separated). A player's UID: player.<Name>.uid, else one made from the name.
Server_Admins=76561190000000001
player.Ada.uid=76561190000000001
player.Mo.group=builder
player.Tom.group=plain
# Permission values by group: group.<group>.<key>, else group.default.<key>.
group.default.info_chatnamecolor=0xFF8800
group.default.info_chatcolor=0xFFFFFF
group.default.info_chatrichtext=true
group.plain.info_chatrichtext=false
PROPS
fi
exec java -jar stubs/target/standin-server.jar "$dir"
