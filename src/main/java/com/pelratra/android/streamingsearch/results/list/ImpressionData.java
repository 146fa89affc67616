package com.pelratra.android.streamingsearch.results.list;

/**
 * What an inline ad needs to have its impression recorded and its click opened: its place in the
 * list, the impression and click paths built from its templates, and the site or phone number it
 * leads to.
 */
public interface ImpressionData {

    int getPosition();

    /**
     * The ad's position among the ads of the list, counting from 1.
     */
    int getIar();

    String getImpressionPath();

    String getClickPath();

    int getRank();

    String getSite();

    String getPhoneNumber();
}
