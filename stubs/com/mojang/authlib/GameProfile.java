// Stand-in for authlib's player profile, not the real one.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
