package com.jwplayer.pub.api.configuration;

/**
 * Settings of the related feed. The UI layer only carries it from one config into the next.
 */
public final class RelatedConfig {
}
