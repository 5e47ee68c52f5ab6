/*
 * Carries the page driver between step definitions; setPage must run before accessibility steps
 * read it.
 */
package com.deque.attest.cucumber;

import com.deque.attest.AttestDriver;

public class AttestWorld {

    private AttestDriver page;

    public AttestDriver getPage() {
        return this.page;
    }

    public void setPage(AttestDriver page) {
        this.page = page;
    }
}
