/*
 * Holds one DefaultValues instance, created eagerly when this class first loads.
 */
package com.jalsavan.analytics.util;

class DefaultHolder {
    
    static final DefaultValues instance = new DefaultValues();
}
