// Stand-in for the Branch SDK's io.branch.referral.util.LinkProperties.
package io.branch.referral.util;

/**
 * Holds only the feature, unlike Branch's LinkProperties, which also carries channel, tags and
 * control parameters.
 */
public class LinkProperties {
    private String feature;

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public String getFeature() {
        return feature;
    }
}
