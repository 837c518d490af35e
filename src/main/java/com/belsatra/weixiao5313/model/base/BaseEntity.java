/*
 * An empty Serializable base that lets subclasses travel in Intents and Bundles under a fixed
 * version id.
 */
package com.belsatra.weixiao5313.model.base;

import java.io.Serializable;

/**
 * Superclass of the entities parsed from the server's replies that are handed between screens.
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

}
