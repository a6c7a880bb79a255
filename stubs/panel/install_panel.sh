#!/usr/bin/env bash
# Stand-in for the panel's installer, which can't be downloaded here: installs the panel by creating
# /www/server/panel and writing its settings there (port, entry path, user name, password), made now.
set -e
panel=/www/server/panel
mkdir -p "$panel"
random_hex() { od -An -N"$1" -tx1 /dev/urandom | tr -d ' \n'; }
{
	echo "port=$((20000 + RANDOM % 30000))"
	echo "entry=/$(random_hex 4)"
	echo "username=$(random_hex 4)"
	echo "password=$(random_hex 6)"
} > "$panel/settings.conf"
echo "panel stand-in installed in $panel"
