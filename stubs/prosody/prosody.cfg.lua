-- Push server config (stand-in for the app's push server): Debian's prosody, started by the tests and
-- the start command with PUSH_XMPP_PORT (c2s port on 127.0.0.1) and PUSH_XMPP_DIR (data, pid and log).
-- Legacy auth and in-band registration on, no TLS, no s2s: the app's smack 3.2.1 client logs in
-- without SASL; the backend replacement sends each push IQ from a second account.
run_as_root = true
daemonize = false
interfaces = { "127.0.0.1" }
local_interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_PUSH_XMPP_PORT) or 5222 }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = {}
component_ports = {}
http_ports = {}
https_ports = {}
data_path = ENV_PUSH_XMPP_DIR or "/tmp/push-prosody"
pidfile = (ENV_PUSH_XMPP_DIR or "/tmp/push-prosody") .. "/prosody.pid"
log = { info = "*console" }
certificates = ENV_PUSH_XMPP_DIR or "/tmp/push-prosody"
c2s_direct_tls_ports = {}
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "legacyauth"; "register"; "posix" }
modules_disabled = { "tls"; "s2s" }
allow_registration = true
c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
VirtualHost "localhost"
