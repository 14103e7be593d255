/*
 * Generic click callback with four arguments whose types each implementer chooses.
 */
package com.quarivan.datingapp.newcode.interfacenew;

public interface OnClickCallback<P, A,S,M> {
    void onClickCallBack(P primary, A axiom,S secondary,M moreData);
}
