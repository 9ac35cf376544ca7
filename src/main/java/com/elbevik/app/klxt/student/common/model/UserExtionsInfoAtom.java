package com.elbevik.app.klxt.student.common.model;

import java.io.Serializable;

/**
 * 用户额外信息 (GetUserExtionsInfo); read by no screen yet, handed on as a sticky event.
 */
public class UserExtionsInfoAtom implements Serializable {
}
