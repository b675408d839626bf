/*
 * Result model for set-cover responses; decode ignores its input, and owner holds the creating
 * command.
 */
package com.dortato.controller.b.album;

import com.dortato.model.BaseMdl;

final class SetCoverResultMdl extends BaseMdl {

    final SetCoverCmd owner;

    SetCoverResultMdl(SetCoverCmd cmd) {
        super();
        this.owner = cmd;
    }

    @Override
    public final void decode(String data) {
    }
}
