package com.neusoft.app.db.dao.identityscope;

/**
 * Whether a session caches the entities it loads (Session) or not (None).
 */
public enum IdentityScopeType {
	Session, None;

	/** The same type in greenDAO's terms. */
	public de.greenrobot.dao.identityscope.IdentityScopeType toGreenDao() {
		return de.greenrobot.dao.identityscope.IdentityScopeType.valueOf(name());
	}
}
