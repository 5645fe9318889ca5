/*
 * An empty subclass of AdsAct that inherits all of its behaviour unchanged.
 */
package com.lx.qt;

import com.solrano.ads.AdsAct;

public class MyAdsAct extends AdsAct {

}
