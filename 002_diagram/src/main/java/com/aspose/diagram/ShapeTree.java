/*
 * Keeps a tree of MxCell nodes under a single root. It holds a registry from node id to node and a
 * counter that, together with a prefix and a suffix, produces new ids. Moves go through attachNode
 * and setPosition. setPosition changes the parent link and then registers or unregisters the moved
 * subtree, depending on whether it has entered or left the root's tree. When auto layout is on, a
 * parent change triggers moveChildrenTo. That walks secondary cells and uses moveBefore to
 * re-parent them under the common ancestor of their two neighbors. Their frames are shifted so
 * their absolute offset stays the same.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.internal.system.ObjectHelper;
import com.aspose.diagram.StringHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ShapeTree
{
	private MxCell root;

	private boolean autoLayout;

	/**
	 * Stays null until the first node with an id is registered; each lookup checks for null first.
	 */
	private Map<String, MxCell> namedNodes;

	private boolean autoName;

	/**
	 * The next number that generateName uses; registerNode also raises it to the value of any
	 * all-digit id it registers.
	 */
	private int idCounter;

	private Object prefix;

	private Object suffix;

	private boolean reverseAllowed;

	/**
	 * Passes null, so a new tree starts with a fresh root that has one child.
	 */
	public ShapeTree()
	{
		this((MxCell) null);
	}

	public ShapeTree(MxCell root)
	{
		// Defaults must be set before the root is registered, because registration reads autoName,
		// the prefix, the suffix and the counter.
		this.initDefaults();
		if (root != null)
		{
			this.initRoot(root);
		}
		else
		{
			this.resetRoot();
		}

	}

	private void initDefaults()
	{
		this.setAutoLayout(true);
		this.setNamedNodes((Map) null);
		this.setAutoName(true);
		this.setIdCounter(0);
		this.setPrefix("");
		this.setSuffix("");
		this.setReverseAllowed(true);
	}

	public MxCell getRoot()
	{
		return this.root;
	}

	public void setRoot(MxCell root)
	{
		this.root = root;
	}

	public boolean isAutoLayout()
	{
		return this.autoLayout;
	}

	public void setAutoLayout(boolean autoLayout)
	{
		this.autoLayout = autoLayout;
	}

	public Map<String, MxCell> getNamedNodes()
	{
		return this.namedNodes;
	}

	public void setNamedNodes(Map<String, MxCell> namedNodes)
	{
		this.namedNodes = namedNodes;
	}

	public boolean isAutoName()
	{
		return this.autoName;
	}

	public void setAutoName(boolean autoName)
	{
		this.autoName = autoName;
	}

	public int getIdCounter()
	{
		return this.idCounter;
	}

	public void setIdCounter(int idCounter)
	{
		this.idCounter = idCounter;
	}

	public Object getPrefix()
	{
		return this.prefix;
	}

	public void setPrefix(Object prefix)
	{
		this.prefix = prefix;
	}

	public Object getSuffix()
	{
		return this.suffix;
	}

	public void setSuffix(Object suffix)
	{
		this.suffix = suffix;
	}

	public boolean isReverseAllowed()
	{
		return this.reverseAllowed;
	}

	public void setReverseAllowed(boolean reverseAllowed)
	{
		this.reverseAllowed = reverseAllowed;
	}

	/**
	 * Returns the old root. The counter and registry are cleared and the new root's subtree is
	 * registered, so ids are reassigned against an empty registry. A null root leaves the registry
	 * null.
	 */
	public MxCell swapRoot(MxCell root)
	{
		MxCell previous = this.getRoot();
		this.setRoot(root);
		this.setIdCounter(0);
		this.setNamedNodes((Map) null);
		this.registerNode(root);
		return previous;
	}

	public void resetRoot()
	{
		this.initRoot(this.createNode());
	}

	/**
	 * The root starts with one empty child cell, so a fresh tree has two nodes, and with auto
	 * naming they get ids 0 and 1.
	 */
	private MxCell createNode()
	{
		MxCell node = new MxCell();
		node.insert(new MxCell(), -1.0D);
		return node;
	}

	/**
	 * True when the node is the root or lies under it; with a non-null root, a null node is not
	 * attached.
	 */
	public boolean isAttached(MxCell node)
	{
		return this.isAncestor(this.getRoot(), node);
	}

	public boolean isPinned(MxCell node)
	{
		return node != null && node.isVertex();
	}

	public boolean isCollapsed(MxCell node)
	{
		return node != null && node.isCollapsed();
	}

	public boolean isHidden(MxCell node)
	{
		return node != null && !node.isVisible();
	}

	public boolean isLocked(MxCell node)
	{
		return node != null && !node.isConnectable();
	}

	public String getNodeName(MxCell node)
	{
		return node != null ? node.getStyle() : null;
	}

	public Object getNodeValue(MxCell node)
	{
		return node != null ? node.getValue() : null;
	}

	public int getChildCount(MxCell node)
	{
		return node != null ? node.getChildCount() : 0;
	}

	public MxCell getChildAt(MxCell node, int index)
	{
		return node != null ? node.getChildAt(index) : null;
	}

	public int getSecondaryCount(MxCell node)
	{
		return node != null ? node.getSecondaryCount() : 0;
	}

	public MxCell getSecondaryAt(MxCell node, int index)
	{
		return node != null ? node.getSecondaryAt(index) : null;
	}

	/**
	 * The parent link: every upward walk in this class (ancestor checks, offsets, the top-most
	 * lookup) goes through this method.
	 */
	public MxCell nextNode(MxCell node)
	{
		return node != null ? node.getParent() : null;
	}

	public MxCell getNeighbor(MxCell node, boolean source)
	{
		return node != null ? node.getNeighbor(source) : null;
	}

	public TransformableShape getFrame(MxCell node)
	{
		return node != null ? node.getGeometry() : null;
	}

	/**
	 * Returns null both when no registry exists yet and when the name is not registered.
	 */
	public MxCell findByName(String name)
	{
		MxCell node = null;
		if (this.getNamedNodes() != null && this.getNamedNodes().containsKey(name))
		{
			node = this.getNamedNodes().get(name);
		}

		return node;
	}

	/**
	 * Climbs from node through its parents and is inclusive, so a node counts as its own ancestor.
	 * A null ancestor matches any node because every climb ends at null, while a null node matches
	 * only a null ancestor.
	 */
	public boolean isAncestor(MxCell ancestor, MxCell node)
	{
		MxCell current;
		for (current = node; current != null && current != ancestor; current = this.nextNode(current))
		{
			;
		}

		return current == ancestor;
	}

	/**
	 * Uses the counter and then increments it; with an empty prefix and suffix and a counter of 5
	 * it returns "5" and leaves the counter at 6.
	 */
	public String generateName()
	{
		int id = this.getIdCounter();
		this.setIdCounter(this.getIdCounter() + 1);
		return StringHelper.format("{0}{1}{2}", this.getPrefix(), Integer.valueOf(id), this.getSuffix());
	}

	/**
	 * Returns the top-most ancestor of node, meaning the last cell before a null parent; a null
	 * node gives the root.
	 */
	public MxCell getLastNode(MxCell node)
	{
		MxCell last = node != null ? node : this.getRoot();

		MxCell current;
		for (current = node; current != null; current = this.nextNode(current))
		{
			last = current;
		}

		return last;
	}

	/**
	 * Adds up the frame x and y of the node and every ancestor, recursing to the top first.
	 * Collapsed nodes and nodes without a frame add nothing. For example, a parent frame at
	 * (10,20) and a child frame at (3,4) give the child an offset of (13,24), and null gives
	 * (0,0).
	 */
	public PointSerializer getOffset(MxCell node)
	{
		PointSerializer offset;
		if (node != null)
		{
			offset = this.getOffset(this.nextNode(node));
			if (!this.isCollapsed(node))
			{
				TransformableShape frame = this.getFrame(node);
				if (frame != null)
				{
					if (offset == null)
					{
						offset = new PointSerializer();
					}

					offset.setX(offset.getX() + frame.getX());
					offset.setY(offset.getY() + frame.getY());
				}
			}
		}
		else
		{
			offset = new PointSerializer();
		}

		return offset;
	}

	public Object setNodeValue(MxCell node, Object value)
	{
		node.setValue(value);
		return value;
	}

	/**
	 * Assigns only when the frame is a different object from the current one.
	 */
	public TransformableShape setFrame(MxCell node, TransformableShape frame)
	{
		if (frame != this.getFrame(node))
		{
			node.setGeometry(frame);
		}

		return frame;
	}

	/**
	 * Returns child unchanged, and does nothing when child is parent or either is null.
	 */
	public MxCell attachNode(MxCell parent, MxCell child, double index)
	{
		if (child != parent && parent != null && child != null)
		{
			// A negative index means "append after the last child".
			if (index < 0.0D)
			{
				index = this.getChildCount(parent);
			}

			// Worked out before setPosition, since afterwards the child's parent is already the
			// new one.
			boolean parentChanged = parent != this.nextNode(child) ? true : false;
			this.setPosition(child, parent, index);
			this.updatePositions(child);
			if (this.isAutoLayout() && parentChanged)
			{
				// A null ancestor makes moveChildrenTo use the child's top-most ancestor as the
				// bound.
				this.moveChildrenTo(child, (MxCell) null);
			}
		}

		return child;
	}

	/**
	 * Sets each existing neighbor link again through setNeighbor, for this node and every
	 * descendant, so that each neighbor is attached to the node in its current place.
	 */
	void updatePositions(MxCell node)
	{
		MxCell source = node.getNeighbor(true);
		MxCell target = node.getNeighbor(false);
		if (source != null)
		{
			this.setNeighbor(node, source, true);
		}

		if (target != null)
		{
			this.setNeighbor(node, target, false);
		}

		int childCount = this.getChildCount(node);

		for (int i = 0; i < childCount; ++i)
		{
			this.updatePositions(this.getChildAt(node, i));
		}

	}

	/**
	 * Clears both neighbor links of the node and all its descendants; removeNode does this before
	 * taking the node out of its parent.
	 */
	private void detachRecursive(MxCell node)
	{
		MxCell source = node.getNeighbor(true);
		MxCell target = node.getNeighbor(false);
		if (source != null)
		{
			this.setNeighbor(node, (MxCell) null, true);
		}

		if (target != null)
		{
			this.setNeighbor(node, (MxCell) null, false);
		}

		int childCount = this.getChildCount(node);

		for (int i = 0; i < childCount; ++i)
		{
			this.detachRecursive(this.getChildAt(node, i));
		}

	}

	/**
	 * Handles descendants first, then this node's secondary cells. Each secondary cell that lies
	 * under the ancestor is passed to moveBefore.
	 */
	public void moveChildrenTo(MxCell node, MxCell ancestor)
	{
		if (ancestor == null)
		{
			ancestor = this.getLastNode(node);
		}

		int count = this.getChildCount(node);

		int i;
		for (i = 0; i < count; ++i)
		{
			this.moveChildrenTo(this.getChildAt(node, i), ancestor);
		}

		count = this.getSecondaryCount(node);
		// The secondary cells are copied into a list first, so the loop walks a fixed set even if
		// moveBefore changes what getSecondaryAt returns.
		ArrayList links = new ArrayList();

		for (i = 0; i < count; ++i)
		{
			links.add(this.getSecondaryAt(node, i));
		}

		for (MxCell link : (ArrayList<MxCell>) links)
		{
			if (this.isAncestor(ancestor, link))
			{
				this.moveBefore(link, ancestor);
			}
		}

	}

	/**
	 * Starts from the link's source and target neighbors and climbs each past any cell that has a
	 * pinned geometry and is not collapsed. The target climbs only when reverseAllowed is set. The
	 * link is moved only when both resulting cells lie under the ancestor.
	 */
	public void moveBefore(MxCell link, MxCell ancestor)
	{
		MxCell source = this.getNeighbor(link, true);
		MxCell target = this.getNeighbor(link, false);
		for (; source != null && !this.isCollapsed(source)
				&& source.getGeometry() != null && source.getGeometry().isPinned(); source = this.nextNode(source))
		{
			;
		}

		while (target != null && this.isReverseAllowed() && !this.isCollapsed(target) && target.getGeometry() != null
				&& target.getGeometry().isPinned())
		{
			target = this.nextNode(target);
		}

		if (this.isAncestor(ancestor, source) && this.isAncestor(ancestor, target))
		{
			MxCell newParent;
			// A link whose two ends are the same cell goes under that cell's parent; otherwise it
			// goes under their common ancestor.
			if (source == target)
			{
				newParent = this.nextNode(source);
			}
			else
			{
				newParent = this.findCommonAncestor(source, target);
			}

			// Skips the move if there is no parent, if the link already sits there, or if the new
			// parent is a direct child of the root that does not already contain the link.
			if (newParent != null && (this.nextNode(newParent) != this.getRoot() || this
					.isAncestor(newParent, link)) && this.nextNode(link) != newParent)
			{
				TransformableShape frame = this.getFrame(link);
				if (frame != null)
				{
					// Keep the absolute position while moving under the new parent.
					PointSerializer oldOrigin = this.getOffset(this.nextNode(link));
					// For example, moving from a parent offset of (10,10) to one of (40,30) gives
					// dx=30 and dy=20. A frame at (5,5) becomes (-25,-15), so the absolute
					// position stays (15,15).
					PointSerializer newOrigin = this.getOffset(newParent);
					double dx = newOrigin.getX() - oldOrigin.getX();
					double dy = newOrigin.getY() - oldOrigin.getY();
					// The frame is copied and the copy is translated, so the old frame object is
					// not changed and setFrame sees a new reference.
					TransformableShape moved = frame.copyShape();
					moved.translate(-dx, -dy, false);
					this.setFrame(link, moved);
				}

				this.attachNode(newParent, link, this.getChildCount(newParent));
			}
		}

	}

	public MxCell setSibling(MxCell node, MxCell neighbor, boolean source)
	{
		// Compared before the assignment, so auto layout runs only when the neighbor actually
		// changes.
		int changed = !ObjectHelper.areEqual(neighbor, this.getNeighbor(node, source)) ? 1 : 0;
		this.setNeighbor(node, neighbor, source);
		if (this.isAutoLayout() && changed != 0)
		{
			// getLastNode(null) is the root, so the whole tree bounds where the node may be moved.
			this.moveBefore(node, this.getLastNode((MxCell) null));
		}

		return neighbor;
	}

	/**
	 * Compares the path strings from NameUtil. It returns the first cell on the shorter path's
	 * upward walk whose path, followed by a separator, prefixes the longer path. A null input, an
	 * empty second path, or a match with no parent gives null.
	 */
	public MxCell findCommonAncestor(MxCell first, MxCell second)
	{
		if (first != null && second != null)
		{
			String path = NameUtil.getPath(second);
			if (!StringHelper.isEmpty(path))
			{
				MxCell current = first;
				String currentPath = NameUtil.getPath(current);
				// Walk up from the cell with the shorter path.
				if (path.length() < currentPath.length())
				{
					current = second;
					String swap = currentPath;
					currentPath = path;
					path = swap;
				}

				MxCell parent;
				for (; current != null; current = parent)
				{
					parent = this.nextNode(current);
					if (path.startsWith(currentPath + NameUtil.SEPARATOR) && parent != null)
					{
						return current;
					}

					// The path is shortened alongside the cell climb, so both stay one level apart
					// at each step.
					currentPath = NameUtil.getParentPath(currentPath);
				}
			}
		}

		return null;
	}

	/**
	 * Returns the previous parent. A null parent removes the child from that previous parent.
	 */
	public MxCell setPosition(MxCell child, MxCell parent, double index)
	{
		MxCell previous = this.nextNode(child);
		boolean attached;
		boolean wasAttached;
		if (parent != null)
		{
			// An insert happens when the parent changes, or when a non-negative index differs from
			// the child's current index; a negative index under the same parent changes nothing.
			if (parent != previous || index >= 0.0D && previous.indexOf(child) != index)
			{
				parent.insert(child, index);
			}
		}
		else if (previous != null)
		{
			previous.removeAt(previous.indexOf(child));
		}

		// Keeps the registry in line with tree membership: a subtree moved into the root's tree is
		// registered, one moved out is unregistered, and a move within it changes nothing.
		attached = this.isAttached(parent);
		wasAttached = this.isAttached(previous);
		if (attached && !wasAttached)
		{
			this.registerNode(child);
		}
		else if (wasAttached && !attached)
		{
			this.unregisterNode(child);
		}

		return previous;
	}

	public void registerNode(MxCell node)
	{
		if (node != null)
		{
			// A node with no id is given a generated one only while autoName is on; otherwise it
			// stays unregistered.
			if (StringHelper.isEmpty(node.getId()) && this.isAutoName())
			{
				node.setId(this.generateName());
			}

			if (!StringHelper.isEmpty(node.getId()))
			{
				MxCell existing = this.findByName(node.getId());
				if (existing != node)
				{
					// Generates new ids until no other node holds the id; for example, id "3"
					// already owned by another node with the counter at 5 becomes "5".
					for (; existing != null && existing != node; existing = this.findByName(node.getId()))
					{
						node.setId(this.generateName());
					}

					if (this.getNamedNodes() == null)
					{
						this.setNamedNodes(new HashMap());
					}

					this.getNamedNodes().put(node.getId(), node);
				}
			}

			// An all-digit id pulls the counter up to at least its value; for example, registering
			// "12" with the counter at 4 sets it to 12. A later generated "12" is then resolved by
			// the collision loop above.
			if (isIndex(node.getId()))
			{
				int index = (int) Long.parseLong(node.getId());
				this.setIdCounter(Math.max(this.getIdCounter(), index));
			}

			// Registers descendants depth first, so a whole subtree is named in pre-order.
			for (int i = 0; i < this.getChildCount(node); ++i)
			{
				this.registerNode(this.getChildAt(node, i));
			}
		}

	}

	public ArrayList getNodes(MxCell node)
	{
		ArrayList nodes = this.collectNodes(node);
		return nodes;
	}

	/**
	 * Pre-order list starting at node, or at the root when node is null; for example, root with
	 * children a (holding b) and c gives [root, a, b, c].
	 */
	public ArrayList collectNodes(MxCell node)
	{
		ArrayList nodes = new ArrayList();
		if (node == null)
		{
			node = this.getLastNode((MxCell) null);
		}

		nodes.add(node);
		int childCount = this.getChildCount(node);

		for (int i = 0; i < childCount; ++i)
		{
			nodes.addAll(this.collectNodes(this.getChildAt(node, i)));
		}

		return nodes;
	}

	public void unregisterNode(MxCell node)
	{
		if (node != null)
		{
			if (this.getNamedNodes() != null)
			{
				// Descendants are removed last to first before the node itself. Nothing is done
				// while the registry is still null, and the counter is left as it is.
				for (int i = this.getChildCount(node) - 1; i >= 0; --i)
				{
					this.unregisterNode(this.getChildAt(node, i));
				}

				if (this.getNamedNodes().containsKey(node.getId()))
				{
					this.getNamedNodes().remove(node.getId());
				}

			}
		}
	}

	/**
	 * Returns the old neighbor. A non-null neighbor is attached to the node on the given side;
	 * null detaches the old one, if there was one.
	 */
	public MxCell setNeighbor(MxCell node, MxCell neighbor, boolean source)
	{
		MxCell previous = this.getNeighbor(node, source);
		if (neighbor != null)
		{
			neighbor.attachNeighbor(node, source);
		}
		else if (previous != null)
		{
			previous.detachNeighbor(node, source);
		}

		return previous;
	}

	public String replaceNodeName(MxCell node, String name)
	{
		String previous = this.getNodeName(node);
		node.setStyle(name);
		return previous;
	}

	/**
	 * Removing the root clears the whole tree: root null, counter 0, no registry. A node with no
	 * parent that is not the root is left as it is.
	 */
	public MxCell removeNode(MxCell node)
	{
		if (node == this.getRoot())
		{
			this.initRoot((MxCell) null);
		}
		else if (this.nextNode(node) != null)
		{
			this.detachRecursive(node);
			this.setPosition(node, (MxCell) null, -1.0D);
		}

		return node;
	}

	public void initRoot(MxCell root)
	{
		this.swapRoot(root);
	}

	/**
	 * Changes the style only when the new name differs from the current one.
	 */
	public String setNodeName(MxCell node, String name)
	{
		if (!StringHelper.areEqual(name, this.getNodeName(node)))
		{
			this.replaceNodeName(node, name);
		}

		return name;
	}

	/**
	 * True when the id is a number, as the ids that the tree gives its nodes are.
	 */
	private static boolean isIndex(String id)
	{
		// At most 18 digits keeps Long.parseLong within the range of a long.
		if (id == null || id.length() == 0 || id.length() > 18)
			return false;
		for (int i = 0; i < id.length(); i++)
		{
			if (!Character.isDigit(id.charAt(i)))
				return false;
		}
		return true;
	}
}
