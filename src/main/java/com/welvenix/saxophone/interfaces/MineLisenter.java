/*
 * Callbacks for a change in membership and for opening the pay popup.
 */
package com.welvenix.saxophone.interfaces;

public interface MineLisenter {

    void updateMember(boolean isMember);

    void startPayPop();
}
