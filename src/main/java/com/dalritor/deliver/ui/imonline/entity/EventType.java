/*
 * Four event kinds: conversation creation and deletion, draft, and friend adding.
 */
package com.dalritor.deliver.ui.imonline.entity;

public enum EventType {

	createConversation,
	deleteConversation,
	draft,
	addFriend
}
