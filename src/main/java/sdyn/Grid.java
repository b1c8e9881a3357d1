/*
 * Holds the constraints of one cell; weight and anchor adjust them, and add lays a component out
 * with them.
 */
package sdyn;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Adds one component to a container at a cell of its GridBagLayout.
 */
class Grid {

    private Container container;
    private GridBagLayout layout;
    private GridBagConstraints c = new GridBagConstraints();

    Grid(Container container, GridBagLayout layout, int gridx, int gridy, int gridwidth, int gridheight) {
	this.container = container;
	this.layout = layout;
	c.gridx = gridx;
	c.gridy = gridy;
	c.gridwidth = gridwidth;
	c.gridheight = gridheight;
    }

    void weight(double weightx, double weighty) {
	c.weightx = weightx;
	c.weighty = weighty;
    }

    void anchor(int anchor) {
	c.anchor = anchor;
    }

    /**
     * The constraints are set on the layout first, so the container places comp in the given cell
     * when it is added.
     */
    void add(Component comp) {
	layout.setConstraints(comp, c);
	container.add(comp);
    }
}
