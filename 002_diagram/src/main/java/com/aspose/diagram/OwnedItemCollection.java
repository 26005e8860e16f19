package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.collections.CollectionUtils;

/**
 * Collection class for storing items that can also hold a reference to the owner of the collection. 
 */
public class OwnedItemCollection extends CollectionBase {

	// ---- Fields
	private XmlNode owner = null;

	// ---- Methods
	
	/**
		Initializes a owned item collection with a owner reference.
		@param item Instance that owns this collection.
		@param capacity Anticipated size.
	*/
	public OwnedItemCollection(XmlNode item, int capacity) {
		// The owner may be null, and addOwned then sets each added item's parent to null.
		this.owner = item;
	}

	/**
		Add the item.
		@param item Item to be added to the collection.
	*/
	public void addItem(TextValueNode item) {
		// Unlike addOwned, this does not set the item's parent.
		CollectionUtils.addAndGetIndex(getInnerList(), item);
	}

	/**
		Returns the item at a specific index position.
		@param index Index to the object.
		@return TextValueNode object.
	*/
	public TextValueNode getItemAt(int index) {
		return (TextValueNode) getInnerList().get(index);
	}

	/**
		Returns the first item whose name matches the value passed in tag param.
		@param tag The value to search each item for.
		@return Return the item whose name matches the tag, or null.
	*/
	public TextValueNode findByName(String tag) {
		for (int i = 0; i < getCount(); i++) {
			final TextValueNode node = getItemAt(i);
			// Names are compared with CharRepeater.areEqual. The first match in index order wins,
			// and null is returned when there is none or the collection is empty.
			if (CharRepeater.areEqual(node.getQualifiedName(), tag)) 
				return node;
		}
		return null;
	}

	/**
		Adds a item to this collection and sets the items reference to owner to the 
		owner of this collection.
		@param item The item to add.
		@return Return the item that was added so that it can be used in inline code.
	*/
	public TextValueNode addOwned(TextValueNode item) {
		CollectionUtils.addAndGetIndex(getInnerList(), item);
		// The item is added before its parent is set, and it must not be null.
		item.parent = this.owner;
		return item;
	}

	/**
		Removes all item objects in the collection that have their explicit flag set to true.
	*/
	public void removeMarked() {
		// Walked from the end, so a removal does not shift the items still to be visited.
		for (int i = getCount() - 1; i >= 0; i--) {
			if (getItemAt(i).explicit) 
				removeAt(i);
		}
	}

	/**
		Removes a particular object from the collection.
		@param value TextValueNode to remove from the collection.
	*/
	public void removeItem(TextValueNode value) {
		removeAt(getList().indexOf(value));
	}

	/**
		Removes the first object with the given name from the collection.
		@param value Name of the item to remove from the collection.
	*/
	public void removeByName(String value) {
		// Only the first match is removed. Returning straight away means the index shift after
		// removal never affects the loop.
		for (int i = 0; i < getList().size(); i++) {
			if (CharRepeater.areEqual(getItemAt(i).getQualifiedName(), value))
				{ removeAt(i); return; }
		}
	}
        
	/**
             Returns the item at a specific index position.
             @param index Index to the object.
             @return TextValueNode object.
        */
        @Override
        public Object get(int index)
        {
            // List-style access goes through getItemAt, so callers receive the TextValueNode cast.
            return getItemAt(index);
        }

}
