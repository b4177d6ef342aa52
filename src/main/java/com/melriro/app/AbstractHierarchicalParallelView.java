package com.melriro.app;

import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.database.multidim.NodeModel;
import com.daltevex.format.CPFormat;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;
import com.daltevex.transform.twod.ZoomingTwoDScreenTransform;
import com.daltevex.transform.zoom.BifocalLensZoom;
import com.daltevex.transform.zoom.ZoomEvent;
import com.daltevex.transform.zoom.ZoomListener;
import com.melriro.app.appearance.AppearanceDataEvent;
import com.melriro.app.appearance.AppearanceDataListener;
import com.melriro.app.appearance.AppearanceDataModel;
import com.melriro.app.appearance.PaletteModel;
import com.melriro.app.order.ObjectOrderModel;
import com.melriro.app.probe.ProbeEvent;
import com.melriro.app.probe.ProbeListener;
import com.melriro.app.probe.ProbeModel;
import com.melriro.app.tree.AppearanceNode;
import com.melriro.app.tree.DescriptionNode;

import java.util.Iterator;

/**
 * This class draws a tree as a hierarchical parallel coordinates plot. It
 * supports highlighting, probing and various other techniques to enhance the
 * reading of the plot.
 */
public class AbstractHierarchicalParallelView<Component, Color, Font> implements HierarchicalParallelView<Component>{

	/**
	 * The factory that was used to create the components.
	 */
	private final CPFactory<Component, Font, ?, Color> factory;
	/**
	 * The canvas that the view is drawn on.
	 */
	private CPCanvas<Component> canvas;
	
	/**
	 * This object-model contains all interesting information about the
	 * hierarchic structure of a table.
	 */
	private final HierarchicalParallelModel hierarchicalParallelModel;
	/**
	 * This class contains information about the appearance of the table rows.
	 */
	private final AppearanceDataModel<Color> appearanceDataModel;
	/**
	 * This object monitors the probing status of this zoomable view.
	 */
	private final ProbeModel probeModel;
	/**
	 * This is the associated coordinate system that describes how the view is
	 * drawn on the screen.
	 */
	private final ZoomingTwoDScreenTransform coordinateSystem;

	/**
	 * The size of the title font.
	 */
	private Float variableFontSize;
	/**
	 * The font that is used to draw the axis labels in the background.
	 */
	private CPFont backgroundTitleFont;
	/**
	 * The font that is used to draw the probe string.
	 */
	private CPFont probedTitleFont;
	/**
	 * The font that is used to draw the values at the axes.
	 */
	private CPFont valueFont;
	/**
	 * The color to draw the selection of objects.
	 */
	private CPColor selectionColor;
	/**
	 * The color to draw the label at the top of the PVS.
	 */
	private CPColor labelColor;
	/**
	 * The color for probing.
	 */
	private CPColor probingColor;
	/**
	 * The color to draw all lines that are not highlighted.
	 */
	private CPColor ghostedColor;
	/**
	 * The natural color of the description 'boxes' on each level of the
	 * hierarchic tree.
	 */
	private CPColor[] nodeColor;
	/**
	 * The color of the description 'boxes' on each level of the hierarchic tree
	 * if any of its children is in 'probe' mode (when the mouse is over it).
	 */
	private CPColor[] highlightedNodeColor;
	/**
	 * The color of each the child node of the node that is being probe (on each
	 * level of the hierarchic tree, of course).
	 */
	private CPColor[] probedNodeColor;
	/**
	 * The color to draw axes of 'boxes' in the background.
	 */
	private CPColor axisColor;

	/**
	 * If a node contains undefined values, a small stub is drawn up to the
	 * vertical axis that doesn't contain data. This property determines the
	 * width of those stubs.
	 */
	private int missingValueStubWidth;
	/**
	 * The inset of bounding boxes in pixels (from each side).
	 */
	private int boundingBoxInset;
	/**
	 * Each axis label is truncated if text width is to wide. If the truncated
	 * text has less characters than this field specifies, no label is drawn. 
	 */
	private int minimumAxisLabelLength;
	/**
	 * The vertical axes can contain labels at the top and bottom. This spacing
	 * is the space in pixels between the end of the axis and the text.
	 */
	private int verticalAxisLabelSpacing;

	/**
	 * We use this color model to create derived colors for the highlighted
	 * and selected objects.
	 */
	private final PaletteModel paletteModel;

	/**
	 * This object contains the order in which the rows are drawn. This order
	 * is dependent on the coloring and selection events that the user triggers
	 * in the views.
	 */
	private final ObjectOrderModel objectOrderModel;

	/**
	 * This is the line width that is used to plot all the highlighted rows.
	 */
	private Float highlightedStroke;
	/**
	 * This is the line width that is used to plot all the rows which are
	 * neither highlighted nor selected.
	 */
	private Float ghostedStroke;
	/**
	 * This is the line width that is used to plot all the selected rows.
	 */
	private Float selectedStroke;

	/**
	 * Whether the boxes are drawn with a cushion effect.
	 */
	private boolean cushionEffect;

	/**
	 * This object caches the screen coordinates of the values.
	 */
	private final DrawingCache drawingCache;
	/**
	 * The global alpha that is applied when the values are drawn. 1 means
	 * opaque.
	 */
	private float alpha = 1.0f;
	/**
	 * If this flag is set, the ghosted lines should be drawn as well.
	 */
	private boolean showGhosted = true;

	/**
	 * If this field is set, it has to be used to format 'raw' values for
	 * displaying them at the probed axis. If it is null, values are going to be
	 * directly converted to string using String.valueOf.
	 */
	private CPFormat rawDecimalFormat = null;

	/**
	 * This class is the drawing object of this view that is added to the
	 * canvas as a layer.
	 */
	private final HierarchicalParallelDrawing drawing;

	/**
	 * Creates a new object that is the view for a
	 * <code>HierarchicalParallelModel</code>.
	 * 
	 * @param factory
	 * @param hierarchicalParallelModel
	 *            The model that contains all the necessary information about
	 *            this view, except the layout coordinates.
	 * @param appearanceDataModel
	 *            The data model that stores all the information about the the
	 *            color, selection and highlighting of the data objects.
	 * @param probeModel
	 *            The model that is used to store the probed node, axis-node and
	 *            cursor position.
	 * @param paletteModel
	 *            This object is required to be able to display highlighted
	 *            objects.
	 * @param objectOrderModel
	 */
	public AbstractHierarchicalParallelView(final CPFactory<Component, Font, ?, Color> factory, final HierarchicalParallelModel hierarchicalParallelModel, final AppearanceDataModel appearanceDataModel, final ProbeModel probeModel,
                                             final PaletteModel paletteModel, final ObjectOrderModel objectOrderModel) {
		this.factory = factory;
		canvas = factory.createCanvas();
		this.hierarchicalParallelModel = hierarchicalParallelModel;
		this.appearanceDataModel = appearanceDataModel;
		this.probeModel = probeModel;
		this.paletteModel = paletteModel;
		this.objectOrderModel = objectOrderModel;

		// Must run before the fonts are derived, since it sets variableFontSize. It must also run
		// after factory and hierarchicalParallelModel are assigned, since it uses both.
		updateProperties();

		backgroundTitleFont = factory.createDefaultFont().deriveFontSize(variableFontSize);
		probedTitleFont = factory.createDefaultFont().deriveFontWeight(CPFont.Weight.BOLD).deriveFontSize(variableFontSize);
		valueFont = factory.createDefaultFont();

		final BifocalLensZoom xZoomStrategy = new BifocalLensZoom();
		final BifocalLensZoom yZoomStrategy = new BifocalLensZoom();

		coordinateSystem = new ZoomingTwoDScreenTransform(new SimpleBoundedInterval(0, 0, 1), new SimpleBoundedInterval(0, 0, 1), 0, 0, 1, xZoomStrategy, yZoomStrategy, false);

		// A zoom factor of 1 means no magnification at start.
		xZoomStrategy.setZoomFactor(1);
		yZoomStrategy.setZoomFactor(1);

		// Built after coordinateSystem, which it needs to map values to the screen.
		drawingCache = new DrawingCache(hierarchicalParallelModel, hierarchicalParallelModel.getSlicedDescriptionTree(), appearanceDataModel, coordinateSystem);

		canvas.addCanvasListener(new CPCanvas.CanvasListener() {
			@Override
            public void sizeChange(final int width, final int height) {
				// A new screen size moves every cached screen coordinate, so the cache is
				// invalidated before repainting.
				coordinateSystem.setScreenSize(width, height);

				drawingCache.setValid(false);
				repaint();
			}
		});

		xZoomStrategy.addZoomListener(new ZoomListener() {
			@Override
            public void zoomChanged(final ZoomEvent e) {
				// Zooming changes screen coordinates, so the cache is invalidated as well.
				drawingCache.setValid(false);
				repaint();
			}
		});

		yZoomStrategy.addZoomListener(new ZoomListener() {
			@Override
            public void zoomChanged(final ZoomEvent e) {
				drawingCache.setValid(false);
				repaint();
			}
		});

		appearanceDataModel.addAppearanceListener(new AppearanceDataListener() {
			@Override
            public void appearanceChanged(final AppearanceDataEvent event) {
			}

			@Override
            public void appearanceColorChanged(final AppearanceDataEvent event) {
				// Appearance changes only repaint; the cache stays valid.
				repaint();
			}

			@Override
            public void appearanceSelectionChanged(final AppearanceDataEvent event) {
				repaint();
			}

			@Override
            public void appearanceHighlightingChanged(final AppearanceDataEvent event) {
				repaint();
			}

			@Override
            public void appearanceVisibilityChanged(final AppearanceDataEvent event) {
				repaint();
			}
		});

		coordinateSystem.addScreenTransformListener(new ScreenTransformListener() {
			@Override
            public void transformChanged(final ScreenTransformEvent event) {
				// Any transform change invalidates the cached coordinates.
				drawingCache.setValid(false);
				repaint();
			}
		});

		probeModel.addProbeListener(new ProbeListener() {
			@Override
            public void probeChanged(final ProbeEvent event) {
				// Probing only repaints; the cache stays valid.
				repaint();
			}
		});

		drawing = new HierarchicalParallelDrawing(hierarchicalParallelModel, objectOrderModel);
		// This drawing is the canvas layer that repaint() notifies.
		canvas.addLayer(drawing);

    }

	/**
	 * Draws the boxes of all nodes.
	 * 
	 * @param g2
	 *            The graphics context.
	 * @param node
	 *            The node whose box and whose descendants' boxes are drawn.
	 */
	private void drawNode(final IGraphics g2, final DescriptionNode node) {
		if (!node.isRoot()) {
			// Fill the background of the bounding box that surrounds a node.
			final NodeView node_description = node.getUserObject();

			final int x1 = coordinateSystem.xWorldToScreen(node_description.getBoundingBox().getMinX());
			final int x2 = coordinateSystem.xWorldToScreen(node_description.getBoundingBox().getMaxX());
			final int y1 = coordinateSystem.yWorldToScreen(node_description.getBoundingBox().getMinY());
			final int y2 = coordinateSystem.yWorldToScreen(node_description.getBoundingBox().getMaxY());
			final int level = node.getLevel();
			final CPColor fill_color;

			if (probeModel.isProbing()) {
				final DescriptionNode[] this_path = node.getPath();
				final DescriptionNode[] probed_path = probeModel.getNode().getPath();
				// True when this node and the probed node share the same top-level ancestor; path
				// index 0 is the root and index 1 the top-level node. The whole top-level subtree
				// of the probed node is shaded with the highlighted color.
				if (probed_path.length > 1 && this_path.length > 1 && (probed_path.length > 0 && this_path[1] == probed_path[1])) {
					fill_color = highlightedNodeColor[level - 1];
				} else {
					fill_color = nodeColor[level - 1];
				}
			} else {
				fill_color = nodeColor[level - 1];
			}

			if (cushionEffect) {
				final int grey_level = fill_color.getRed();
				final int edge_grey_level = grey_level - 15;
				final CPColor edge_color = factory.createRGBColor(edge_grey_level, edge_grey_level, edge_grey_level);
			} else {
				g2.setColor(fill_color);
			}

			// Only the left and top edges are inset; the fill still ends at x2 and y2. Example:
			// x1=10, x2=50, inset 2 starts at 12 with width 38 and reaches x 50.
			g2.fillRectangle(x1 + boundingBoxInset, y1 + boundingBoxInset, x2 - x1 - boundingBoxInset, y2 - y1 - boundingBoxInset);
		}

		// Continue with recursively iterating over all children of this node.
		for (int i = 0; i < node.getChildCount(); i++) {
			drawNode(g2, node.getChildAt(i));
		}
	}

	/**
	 * Draws the axes of all nodes, and the axis labels of the nodes along the
	 * probed path.
	 * 
	 * @param g2
	 *            The graphics context to draw in.
	 * @param node
	 *            The root node whose children are plotted.
	 */
	private void drawAxis(final IGraphics g2, final DescriptionNode node) {
		// Index of the child lying on the probed path, or -1. That child's subtree is drawn after
		// its siblings, so its axes and labels end up on top.
		int probedChildIndex = -1;

		// First, check if this node is a parent to the probed node. In that
		// case, we should NOT draw it, yet, but only after all its siblings
		// have been drawn (i.e. it is ordered at the end of the children
		// nodes) in order to be drawn last (and hence on top).
		if (probeModel.isProbing()) {
			final DescriptionNode[] this_path = node.getPath();
			final DescriptionNode[] probed_path = probeModel.getNode().getPath();
			if (this_path.length > 1 && probed_path.length > 1) {
				if (node.isRoot()) {
					// At the root, the child on the probed path is the top-level ancestor of the
					// probed node.
					probedChildIndex = node.getIndex(probed_path[1]);
				} else if (this_path[1] == probed_path[1]) {
					if (this_path.length <= probed_path.length) {
						// Only nodes on the probed path postpone a child. The probed node itself
						// has the full path length and postpones none.
						if (this_path[this_path.length - 1] == probed_path[this_path.length - 1]) {
							if (probed_path.length > this_path.length) {
								probedChildIndex = probed_path[this_path.length - 1].getIndex(probed_path[this_path.length]);
							}
						}
					}
				}
			}
		}

		if (!node.isRoot()) {
			final NodeView node_description = node.getUserObject();

			final int y1_axis = coordinateSystem.yWorldToScreen(node_description.getAxisBoundingBox().getMinY());
			final int y2_axis = coordinateSystem.yWorldToScreen(node_description.getAxisBoundingBox().getMaxY());

			for (int i = 0; i < node_description.getNumberOfAxes(); i++) {
				final int x = coordinateSystem.xWorldToScreen(node_description.getAxisX(i));
				g2.setColor(axisColor);
				g2.drawLine(x, y1_axis, x, y2_axis);

				// Labels are drawn only inside the probed node's top-level subtree, only for nodes
				// no deeper than the probed node, and never for the probed node itself. Its probed
				// axis gets its label from drawProbedAxis.
				if (probeModel.isProbing()) {
					final DescriptionNode[] this_path = node.getPath();
					final DescriptionNode[] probed_path = probeModel.getNode().getPath();
					if (probed_path.length > 1 && this_path.length > 1) {
						if (this_path[1] == probed_path[1]) {
							if (node != probeModel.getNode()) {
								if (probed_path.length >= this_path.length) {
									// Ancestors of the probed node get foreground labels; all
									// other nodes of that subtree get truncated background labels.
									if (this_path[this_path.length - 1] == probed_path[this_path.length - 1]) {
										if (node_description.getNumberOfAxes() <= 1) {
											// There is only one axis on this level, no need
											// to truncate anything
											drawAxisLabel(g2, node_description, i, -1, false);
										} else {
											// Here, we need to check whether the width
											// isn't too small and truncate if necessary.
											drawAxisLabel(g2, node_description, i, minimumAxisLabelLength, false);
										}
									} else {
										drawAxisLabel(g2, node_description, i, minimumAxisLabelLength, true);
									}
								}
							}
						}
					}
				}
			}
		}

		// The postponed child is skipped here and drawn after the loop.
		for (int i = 0; i < node.getChildCount(); i++) {
			if (i != probedChildIndex) {
				drawAxis(g2, node.getChildAt(i));
			}
		}
		if (probedChildIndex >= 0) {
			drawAxis(g2, node.getChildAt(probedChildIndex));
		}
	}

	/**
	 * Highlights the node that is being probed. Also highlights any node whose
	 * child is being probed as well, which gives the user immediate feedback on
	 * his or her location in the plot.
	 * 
	 * @param g2
	 *            The graphics context.
	 */
	private void drawProbedNode(final IGraphics g2) {
		if (probeModel.isProbing()) {
			drawProbedBoundingBox(g2, probeModel.getNode());
		}
	}

	/**
	 * Draws the bounding boxes on each node from the node that's being probed
	 * back to the root node.
	 * 
	 * @param g2
	 *            The graphics context to draw in.
	 * @param node
	 *            One of the nodes that is being probed.
	 */
	private void drawProbedBoundingBox(final IGraphics g2, final DescriptionNode node) {
		final DescriptionNode[] path = node.getPath();

		// Starts at 2 so neither the root nor the top-level node is refilled. The top-level box
		// keeps its highlighted shade from drawNode, and every deeper node down to the probed one
		// gets the probed shade of its level.
		for (int i = 2; i < path.length; i++) {
			final NodeView node_description = path[i].getUserObject();

			final int x1 = coordinateSystem.xWorldToScreen(node_description.getBoxX1());
			final int x2 = coordinateSystem.xWorldToScreen(node_description.getBoxX2());
			final int y1 = coordinateSystem.yWorldToScreen(node_description.getBoxY1());
			final int y2 = coordinateSystem.yWorldToScreen(node_description.getBoxY2());

			// Highlight the background of the bounding box that is being probed.
			g2.setColor(probedNodeColor[i - 1]);

			// The +1 makes the fill reach x2 and y2 inclusive.
			g2.fillRectangle(x1 + boundingBoxInset, y1 + boundingBoxInset, x2 - x1 + 1 - boundingBoxInset, y2 - y1 + 1 - boundingBoxInset);
		}
	}

	/**
	 * Draws the label of one axis of a node above the axis.
	 * 
	 * @param g2
	 *            The graphics context to draw in.
	 * @param nodeDescription
	 *            The node that contains the axis.
	 * @param axisNodeIndex
	 *            The index of the axis within the node.
	 * @param minimumStringLength
	 *            If a string is truncated to this value, and is still too wide
	 *            to be drawn, no string is drawn at all. If this value is
	 *            non-positive, no checks are done at all.
	 * @param drawInBackground
	 *            If set, the label is drawn in the axis color with the
	 *            background font, otherwise in the label color with the probed
	 *            font.
	 */
	private void drawAxisLabel(final IGraphics g2, final NodeView nodeDescription, final int axisNodeIndex, final int minimumStringLength, final boolean drawInBackground) {
		// Determine a label for the axis
		String label;
		final int axis_data_index = nodeDescription.getAxesDataIndex(axisNodeIndex);
		
		// No label is drawn for a negative data index.
		if (axis_data_index >= 0) {
			label = hierarchicalParallelModel.getQuestionName(axis_data_index);
			g2.setFont(drawInBackground ? backgroundTitleFont : probedTitleFont);
                         
			if(minimumStringLength > 0) {
				final int x1 = coordinateSystem.xWorldToScreen(nodeDescription.getBoxX1());
				final int x2 = coordinateSystem.xWorldToScreen(nodeDescription.getBoxX2());
				// Width available to each axis label. Example: box from 100 to 300 px, inset 2, 4
				// axes gives (200 - 4) / 4 = 49 px.
				final int box_width = (x2 - x1 - 2 * boundingBoxInset) / nodeDescription.getNumberOfAxes();
				
				label = truncateString(label, box_width, minimumStringLength, g2);
			}
			
			// truncateString returns an empty string when too few characters fit, and nothing is
			// drawn then.
			if(label.length() <= 0) {
				return;
			}
			
			final double label_width = g2.getStringWidth(label);

			// Check the available space
			final int x = coordinateSystem.xWorldToScreen(nodeDescription.getAxisX(axisNodeIndex));
			// The label is centred on the axis, then clamped to keep a 1 px margin on both screen
			// sides. A label wider than the screen gets a negative x from the second clamp.
			double x_position = x - label_width / 2;
			if (x_position < 1) {
				x_position = 1;
			}
			if (x_position + label_width >= coordinateSystem.getScreenWidth()) {
				x_position = coordinateSystem.getScreenWidth() - 1 - label_width;
			}

			// Determine the y position; the label is placed above the axis.
			double y_position;
			final int y1 = coordinateSystem.yWorldToScreen(nodeDescription.getAxisY1());
			if (drawInBackground) {
				y_position = y1 + verticalAxisLabelSpacing + g2.getAscent();
			} else {
				y_position = y1 - verticalAxisLabelSpacing;
			}
			y_position = y1 - verticalAxisLabelSpacing;
			// Keeps the top of the text on screen by moving the baseline down to the ascent.
			if (y_position - g2.getAscent() < 0) {
				y_position = g2.getAscent();
			}

			// Draw the label.
			if (drawInBackground) {
				g2.setColor(axisColor);
			} else {
				g2.setFont(probedTitleFont);
				g2.setColor(labelColor);
			}
			g2.drawString(label, (int) x_position, (int) y_position);
		}
	}
	
	/**
	 * This method draws the probed axis if some node is probed. The axis is
	 * drawn in black together with its label, and the values of the selected
	 * rows at this axis are drawn at the lower end of the axis.
	 * 
	 * @param g2
	 *            The graphics context.
	 */
	private void drawProbedAxis(final IGraphics g2) {
		if (probeModel.isProbing()) {
			final NodeView nodeDescription = probeModel.getNodeDescription();
			final int axis_data_index = nodeDescription.getAxesDataIndex(probeModel.getAxisNodeIndex());

			// Draw the axis itself
			final int x = coordinateSystem.xWorldToScreen(nodeDescription.getAxisX(probeModel.getAxisNodeIndex()));
			final int y1 = coordinateSystem.yWorldToScreen(nodeDescription.getAxisY1());
			final int y2 = coordinateSystem.yWorldToScreen(nodeDescription.getAxisY2());

			g2.setColor(factory.getBlack());
			g2.drawLine(x, y1, x, y2);
			
			// Add the label for this axis
			drawAxisLabel(g2, nodeDescription, probeModel.getAxisNodeIndex(), -1, false);

			// Collect the values of the selected rows at this axis
			g2.setFont(valueFont);
			final StringBuffer concatenated_string = new StringBuffer();

			boolean is_first = true;
			int number_of_available_values = 0;
			
			// After this loop selectedNode is the last visible selected node in bottom-to-top
			// order. Values are listed only for rows of that node.
			final Iterator iterator = objectOrderModel.iteratorBottomToTop();
			AppearanceNode selectedNode = null;
			while (iterator.hasNext()) {
				final AppearanceNode appearanceNode = (AppearanceNode) iterator.next();

				// Check whether this color represents a selected group
				if(appearanceNode.isVisible()) {
					if(appearanceNode.isSelected()) {
						selectedNode = appearanceNode;
					}
				}
			}
			if(selectedNode != null) {
				final NodeModel nodeModel = selectedNode.getNodeModel();
				
				int selectedCount = 0;
				for (int i = 0; i < nodeModel.getIndexCount(); i++) {
					final int row = nodeModel.getIndex(i);
					// Rows must also be visible and selected in the appearance model; negative row
					// indices are skipped.
					if (row >= 0 && appearanceDataModel.isVisible(row) && appearanceDataModel.isSelected(row)) {
						String value_string;
						if (axis_data_index >= 0 && hierarchicalParallelModel.isAvailable(axis_data_index, row)) {
							double rawValue = hierarchicalParallelModel.getRawValue(axis_data_index, row);
							if (rawDecimalFormat != null) {
								value_string = rawDecimalFormat.formatHtml(rawValue, false);
							} else {
								value_string = String.valueOf(rawValue);
							}
							number_of_available_values++;
						} else {
							// A missing value still takes a slot, so the list keeps one entry per
							// row.
							value_string = "---";
						}

						if (is_first) {
							is_first = false;
						} else {
							concatenated_string.append(" / ");
						}
						concatenated_string.append(value_string);
					}
				}
			}
			// A list made only of "---" entries is not drawn.
			if (number_of_available_values > 0 && concatenated_string.length() > 0) {
				// Draw the string itself
				final String string = concatenated_string.toString();
				final double string_width = g2.getStringWidth(string);
				
				// Check the available space
				double x_position = x - string_width / 2;
				if (x_position < 1) {
					x_position = 1;
				}
				if (x_position + string_width >= coordinateSystem.getScreenWidth()) {
					x_position = coordinateSystem.getScreenWidth() - 1 - string_width;
				}
				
				// Determine the y position below the axis, kept within the screen.
				double y_position = y2 + g2.getAscent() + verticalAxisLabelSpacing;
				if(y_position > coordinateSystem.getScreenHeight() - 1) {
					y_position = coordinateSystem.getScreenHeight() - g2.getDescent();
				}
				
				g2.drawString(string, (int) x_position, (int) y_position);
			}
		}
	}

	/**
	 * Draws the values on all the axes. If a row has missing values, a 'stub'
	 * is drawn instead which shows from which axis to which axis the missing
	 * data-values extend. These stubs have the extra parameter that determines
	 * their width on the screen (given in pixels).
	 * 
	 * @param g2
	 *            The graphics context to draw in.
	 * @param slicedLayoutTree
	 *            This model contains all information about the distribution of
	 *            all nodes in the display area. We need that model here to be
	 *            able to extract the values for the data points and the
	 *            locations of their corresponding nodes.
	 * @param objectOrderModel
	 */
	private void drawValues(final IGraphics g2, final SlicedTree slicedLayoutTree, final ObjectOrderModel objectOrderModel) {
		// Drawing order: rows of each visible non-selected appearance node in bottom-to-top order,
		// then the selected rows last, so they lie on top. Only the last visible selected node
		// found is drawn.
		final Iterator iterator = objectOrderModel.iteratorBottomToTop();
		AppearanceNode selectedNode = null;
		while (iterator.hasNext()) {
			final AppearanceNode appearanceNode = (AppearanceNode) iterator.next();
			
			// Check whether this color represents a selected group
			if(appearanceNode.isVisible()) {
				if(appearanceNode.isSelected()) {
					selectedNode = appearanceNode;
				} else {
					final NodeModel nodeModel = appearanceNode.getNodeModel();
					
					// Count number of highlighted objects first
					int coloredCount = 0;
					int selectedCount = 0;
					for (int i = 0; i < nodeModel.getIndexCount(); i++) {
						final int row = nodeModel.getIndex(i);
						if(appearanceDataModel.isVisible(row)) {
							if(appearanceDataModel.isSelected(row)) {
								selectedCount++;
							}
							if(appearanceDataModel.isHighlighted(row)) {
								coloredCount++;
							}
						}
					}
					
					// The shift counts down by one per highlighted row drawn, giving each row its
					// own derived color. Example: with 3 highlighted rows and none selected, the
					// shifts are 2, 1, 0.
					int shift = coloredCount - 1;
					for (int i = 0; i < nodeModel.getIndexCount(); i++) {
						final int row = nodeModel.getIndex(i);
						if (appearanceDataModel.isVisible(row) && !appearanceDataModel.isSelected(row)) {
							// Draw all highlighted rows
							if (appearanceDataModel.isHighlighted(row)) {
								final CPColor<Color> color = paletteModel.getDerivedColor(appearanceDataModel.getColor(row), shift);
								g2.setColor(color);
								g2.setLineWidth(highlightedStroke);
								shift -= 1;

								// Level 0 is the root, which has no axes.
								for (int level = 1; level < slicedLayoutTree.getNumberOfLevels(); level++) {
									drawRow(slicedLayoutTree, level, row, missingValueStubWidth, g2);
								}
							} else if (showGhosted) {
								g2.setColor(ghostedColor);
								g2.setLineWidth(ghostedStroke);

								for (int level = 1; level < slicedLayoutTree.getNumberOfLevels(); level++) {
									drawRow(slicedLayoutTree, level, row, missingValueStubWidth, g2);
								}
							}
						}
					}
				}
			}
		}

		if(selectedNode != null) {
			final NodeModel nodeModel = selectedNode.getNodeModel();
			
			// Count number of selected objects first
			int selectedCount = 0;
			for (int i = 0; i < nodeModel.getIndexCount(); i++) {
				final int row = nodeModel.getIndex(i);
				if(appearanceDataModel.isVisible(row)) {
					if(appearanceDataModel.isSelected(row)) {
						selectedCount++;
					}
				}
			}
			
			// Same countdown for the selected rows, feeding getDerivedSelectionColor.
			int shift = selectedCount - 1;
			for (int i = 0; i < nodeModel.getIndexCount(); i++) {
				final int row = nodeModel.getIndex(i);
				
				// Draw all selected rows
				if (appearanceDataModel.isVisible(row) && appearanceDataModel.isSelected(row)) {
					final CPColor<Color> color = paletteModel.getDerivedSelectionColor(shift);
					g2.setColor(color);
					g2.setLineWidth(selectedStroke);
					shift -= 1;

					for (int level = 1; level < slicedLayoutTree.getNumberOfLevels(); level++) {
						drawRow(slicedLayoutTree, level, row, missingValueStubWidth, g2);
					}
				}
			}
		}
	}

	/**
	 * Draws one row at once.
	 * 
	 * @param slicedLayoutTree
	 *            This model contains all information about the distribution of
	 *            all nodes in the display area. We need that model here to be
	 *            able to extract the values for the data points and the
	 *            locations of their corresponding nodes.
	 * @param level
	 *            The level to which all 'cached' coordinates have to correspond
	 *            to.
	 * @param row
	 *            The index in the appearance data model.
	 * @param missingValueStubWidth
	 *            It is possible that the row has missing values. In this case,
	 *            a 'stub' is drawn to show how to connect missing values to the
	 *            rest of the tree.
	 * @param g2
	 *            The graphics context to draw in.
	 */
	private void drawRow(final SlicedTree slicedLayoutTree, final int level, final int row, final int missingValueStubWidth, final IGraphics g2) {
		// iterate through axes
		final int number_of_axes = slicedLayoutTree.getNumberOfAxes(level);

		// For the first axis, no previous axis is available
		boolean is_previous_available = true;
		boolean is_this_available = hierarchicalParallelModel.isAvailable(slicedLayoutTree.getAxisDataIndex(level, 0), row);

		int x1, y1, x2, y2;

		// If we have no data value for the first axis, we omit the single
		// value check here. All values will be out of screen anyway.
		if (is_this_available) {
			x1 = drawingCache.getX(level, 0);
			y1 = drawingCache.getY(level, 0, row);
		} else {
			// Placeholder coordinates. They are only drawn while is_this_available is true, so a
			// missing first value never produces a line.
			x1 = -1;
			y1 = -1;
		}

		for (int index = 0; index < number_of_axes; index++) {
			// For the last axis, no next axis is available
			final boolean is_next_available = index < number_of_axes - 1 && hierarchicalParallelModel.isAvailable(slicedLayoutTree.getAxisDataIndex(level, index + 1), row);

			if (is_next_available) {
				x2 = drawingCache.getX(level, index + 1);
				y2 = drawingCache.getY(level, index + 1, row);
			} else {
				// When the next value is missing, the segment becomes an 'out' stub
				// missingValueStubWidth px to the right. Example: width 2 at (100, 40) draws to
				// (102, 40).
				x2 = x1 + missingValueStubWidth;
				y2 = y1; // Draw a horizontal line to the right
			}

			// If this value is available, draw the segment towards the next axis.
			if (is_this_available) {
				// Draw a horizontal line from the previous axis to this axis
				// in order to create an 'in' stub.
				if (!is_previous_available) {
					// The previous value is missing, so an 'in' stub of the same width leads into
					// this axis from the left. is_previous_available starts true, so the first
					// axis never gets one.
					g2.drawLine(x1 - missingValueStubWidth, y1, x1, y1);
				}

				g2.drawLine(x1, y1, x2, y2);
			}

			// Moves the window one axis to the right; x2/y2 become the current point.
			is_previous_available = is_this_available;
			is_this_available = is_next_available;
			x1 = x2;
			y1 = y2;
		}
	}

	/**
	 * Sends an update event to the underlying canvas in order that the canvas is
	 * updated.
	 */
	private void repaint() {
		// Only notifies the drawing layer; the canvas decides when draw runs.
		drawing.notifyIDrawingChanged();
	}

	@Override
    public ZoomingTwoDScreenTransform getCoordinateSystem() {
		return coordinateSystem;
	}

	@Override
    public DescriptionNode getClosestNode(final int mouseX, final int mouseY) {
		final double world_x = coordinateSystem.xScreenToWorld(mouseX);
		final double world_y = coordinateSystem.yScreenToWorld(mouseY);

		final DescriptionNode root = hierarchicalParallelModel.getDescriptionTree();
		final DescriptionNode container = getContainer(root, world_x, world_y);
		final NodeView container_description = container.getUserObject();

		int axis_offset;

		if (container_description.getNumberOfAxes() <= 1) {
			// Don't divide by zero. If this node has at most one axis, return 0.
			axis_offset = 0;
		} else {
			final double normalized_offset = (world_x - container_description.getBoxX1()) / (container_description.getBoxX2() - container_description.getBoxX1());
			// Maps the position inside the box to an axis slot. Example: box from 0.2 to 0.6 with
			// 4 axes and world_x 0.45 gives (0.25 / 0.4) / 0.25 = 2.5, cast to 2.
			axis_offset = (int) (normalized_offset / (1.0 / container_description.getNumberOfAxes()));
		}
		// Stores the offset on the container's NodeView as a side effect of this lookup.
		container_description.setProbedAxisOffset(axis_offset);

		return container;
	}

	/**
	 * Recursively gets the deepest node that contains a given two-dimensional
	 * point.
	 * 
	 * @param node
	 *            The node whose children are searched.
	 * @param x
	 *            The x coordinate of the user-selected location.
	 * @param y
	 *            The y coordinate of the user-selected location.
	 * @return The deepest node that contains the selected point.
	 */
	private static DescriptionNode getContainer(final DescriptionNode node, final double x, final double y) {
		// The first child whose area holds the point is followed. If none does, the node itself is
		// returned, which is the root when the point lies outside all top-level boxes.
		for (int i = 0; i < node.getChildCount(); i++) {
			final DescriptionNode child = node.getChildAt(i);
			final NodeView child_description = child.getUserObject();

			if (child_description.isInside(x, y)) {
				return getContainer(child, x, y);
			}
		}
		return node;
	}

	@Override
    public int getClosestAxisNodeIndex(final DescriptionNode containerNode, final int mouseX) {
        final int axis_node_index;

		final double world_x = coordinateSystem.xScreenToWorld(mouseX);
		final NodeView container_description = containerNode.getUserObject();

		if (container_description.getNumberOfAxes() <= 1) {
			// Don't divide by zero. If this node has at most one axis, return 0.
			axis_node_index = 0;
		} else {
			final double normalized_offset = (world_x - container_description.getBoxX1()) / (container_description.getBoxX2() - container_description.getBoxX1());
			// Same slot computation as getClosestNode, but without storing the result.
			axis_node_index = (int) (normalized_offset / (1.0 / container_description.getNumberOfAxes()));
		}
		return axis_node_index;
	}

	@Override
    public int getClosestLine(final DescriptionNode containerNode, final int mouseX, final int mouseY, final boolean scanHighlightedOnly) {
		// First, get the level of this node in the tree, level 0 is the root
		final SlicedTree sliced_tree = hierarchicalParallelModel.getSlicedDescriptionTree();
		final int level = containerNode.getLevel();

		// Check the cursor x position against the closest axes
		NodeView closest_node_description = containerNode.getUserObject();
		// The closest axis is the one recorded as the probed axis node index on the container.
		final double closest_axis_x_world = closest_node_description.getAxisX(closest_node_description.getProbedAxisNodeIndex());
		final int closest_axis_x_screen = coordinateSystem.xWorldToScreen(closest_axis_x_world);

		final int closest_axis_level_index = sliced_tree.getAxisLevelIndex(level, containerNode, closest_node_description.getProbedAxisNodeIndex());
		final int axis1_level_index;
		final int axis2_level_index;
		final int axis1_x_screen;
		final int axis2_x_screen;

		// Pick the pair of axes between which the cursor lies.
		if (mouseX < closest_axis_x_screen) {
			if (closest_axis_level_index <= 0) {
				return -1;
			}
			axis1_level_index = closest_axis_level_index - 1;
			axis2_level_index = closest_axis_level_index;
			axis1_x_screen = drawingCache.getX(level, axis1_level_index);
			axis2_x_screen = closest_axis_x_screen;
		} else {
			if (closest_axis_level_index >= sliced_tree.getNumberOfAxes(level) - 1) {
				return -1;
			}
			axis1_level_index = closest_axis_level_index;
			axis2_level_index = closest_axis_level_index + 1;
			axis1_x_screen = closest_axis_x_screen;
			axis2_x_screen = drawingCache.getX(level, axis2_level_index);
		}

		if (axis1_level_index >= 0 && axis2_level_index >= 0) {
			// Now, get the real indices and iterate over all known screen points
			final int axis1_data_index = sliced_tree.getAxisDataIndex(level, axis1_level_index);
			final int axis2_data_index = sliced_tree.getAxisDataIndex(level, axis2_level_index);

			double min_distance = Double.MAX_VALUE;
			int closest_row = -1;
			
			final Iterator iterator = objectOrderModel.iteratorBottomToTop();
			while (iterator.hasNext()) {
				final AppearanceNode appearanceNode = (AppearanceNode) iterator.next();

				// Check whether this line is visible.
				if(appearanceNode.isVisible()) {
					final NodeModel nodeModel = appearanceNode.getNodeModel();

					for (int i = 0; i < nodeModel.getIndexCount(); i++) {
						final int row = nodeModel.getIndex(i);
						// A row counts only if it has values on both axes of the pair, since only
						// then is a segment drawn between them.
						if (appearanceDataModel.isVisible(row) && (!scanHighlightedOnly || appearanceDataModel.isHighlighted(row)) && hierarchicalParallelModel.isAvailable(axis1_data_index, row) && hierarchicalParallelModel.isAvailable(axis2_data_index, row)) {
							// Get the cached screen coordinates of this point.
							final int axis1_y_screen = drawingCache.getY(level, axis1_level_index, row);
							final int axis2_y_screen = drawingCache.getY(level, axis2_level_index, row);

							final double distance = getDistance(mouseX, mouseY, axis1_x_screen, axis1_y_screen, axis2_x_screen, axis2_y_screen);

							// The strict comparison keeps the first row found on ties, in
							// bottom-to-top order.
							if (distance < min_distance) {
								min_distance = distance;
								closest_row = row;
							}
						}
					}
				}
			}

			return closest_row;
		}

		return -1;
	}

	/**
	 * Returns the distance between a point and the line through two other
	 * points.
	 * 
	 * @param px
	 *            The x coordinate of this point.
	 * @param py
	 *            The y coordinate of this point.
	 * @param p0x
	 *            The x coordinate of the first point of the line.
	 * @param p0y
	 *            The y coordinate of the first point of the line.
	 * @param p1x
	 *            The x coordinate of the second point of the line.
	 * @param p1y
	 *            The y coordinate of the second point of the line.
	 * @return The distance between the line and the point.
	 */
	private static double getDistance(final int px, final int py, final int p0x, final int p0y, final int p1x, final int p1y) {
		// Cross product of (P - P0) and (P1 - P). Its magnitude is twice the triangle area, so
		// dividing by |P1 - P0| gives the perpendicular distance to the infinite line, not to the
		// segment. Example: P0=(0,0), P1=(10,0), P=(5,3) gives cross 30, length 10, distance 3.
		final int cross = Math.abs((px - p0x) * (p1y - py) - (py - p0y) * (p1x - px));
		final int dx = p1x - p0x;
		final int dy = p1y - p0y;
		final int xsq = dx * dx;
		final int ysq = dy * dy;

		// If both points coincide this is 0 and the result is Infinity or NaN. Neither compares
		// below Double.MAX_VALUE in getClosestLine, so such a row is never chosen there.
		final double dist = Math.sqrt(xsq + ysq);
		return cross / dist;
	}

	@Override
    public int getTopLevelIndex(final int mouseX, final int mouseY) {
		final double world_x = coordinateSystem.xScreenToWorld(mouseX);
		final double world_y = coordinateSystem.yScreenToWorld(mouseY);

		final SlicedTree sliced_tree = hierarchicalParallelModel.getSlicedDescriptionTree();

		// Index among the top-level nodes (level 1), or -1 when none contains the point.
		for (int i = 0; i < sliced_tree.getNumberOfNodes(1); i++) {
			if (sliced_tree.getNodeDescription(1, i).isInside(world_x, world_y)) {
				return i;
			}
		}

		return -1;
	}

	@Override
    public void setShowGhosted(final boolean showGhosted) {
		// Repaints only on an actual change.
		if (this.showGhosted != showGhosted) {
			this.showGhosted = showGhosted;
			repaint();
		}
	}

	@Override
    public void setAlpha(final float transparency) {
		// Repaints only on an actual change; the value is applied at the next draw.
		if (alpha != transparency) {
			alpha = transparency;
			repaint();
		}
	}

	/**
	 * Sets the properties that specify how this view looks.
	 */
	private void updateProperties() {
		// Initialize variable items
		variableFontSize = 14f;

		highlightedStroke = 2.0f;
		ghostedStroke = 0.5f;
		selectedStroke = 2.0f;

		// Those are color
		selectionColor = factory.createRGBColor(0, 0, 0);
		labelColor = factory.createRGBColor(0, 0, 0);
		probingColor = factory.createRGBColor(255, 255, 0);
		ghostedColor = factory.createRGBColor(210, 210, 210);
		axisColor = factory.createRGBColor(200, 200, 200);

		missingValueStubWidth = 2;
		boundingBoxInset = 2;
		minimumAxisLabelLength = 3;
		verticalAxisLabelSpacing = 2;

		// Create the grey levels of the boxes for each level.
		final int n_levels = hierarchicalParallelModel.getSlicedDescriptionTree().getNumberOfLevels();
		// The root has no box, so each array has one entry per non-root level and is read with
		// level - 1.
		nodeColor = new CPColor[n_levels - 1];
		highlightedNodeColor = new CPColor[n_levels - 1];
		probedNodeColor = new CPColor[n_levels - 1];

		final int node_color_grey_level = 235;
		final int node_color_step_size = 7;
		final int highlighted_node_color_grey_level = 245;
		final int highlighted_node_color_step_size = 7;
		final int probed_node_color_grey_level = 255;
		final int probed_node_color_step_size = 7;

		// Grey levels are filled from the deepest level upwards, so deeper boxes are lighter.
		// Example with 4 levels (arrays of 3): nodeColor holds 221, 228, 235 for levels 1, 2, 3,
		// and probedNodeColor holds 241, 248, 255. With steps of 7 all values stay non-negative
		// for at most 34 non-root levels.
		for (int i = 0; i < n_levels - 1; i++) {
			int level;
			level = node_color_grey_level - i * node_color_step_size;
			nodeColor[n_levels - 2 - i] = factory.createRGBColor(level, level, level);
			level = highlighted_node_color_grey_level - i * highlighted_node_color_step_size;
			highlightedNodeColor[n_levels - 2 - i] = factory.createRGBColor(level, level, level);
			level = probed_node_color_grey_level - i * probed_node_color_step_size;
			probedNodeColor[n_levels - 2 - i] = factory.createRGBColor(level, level, level);
		}

		cushionEffect = Boolean.FALSE;

	}

	/**
	 * Gets the canvas.
	 */
	@Override
	public CPCanvas<Component> getCanvas() {
		return canvas;
	}

	public void setStyleClass(final String... styleClasses) {
	}

	@Override
	public Component getNativeComponent() {
		return canvas.getNativeComponent();
	}

	/**
	 * The class where all the actual drawing is done. This object is added as
	 * a layer to the view's canvas.
	 */
	private class HierarchicalParallelDrawing extends AbstractIDrawing {

		private final HierarchicalParallelModel hierarchicalParallelModel;
		private final ObjectOrderModel objectOrderModel;

		public HierarchicalParallelDrawing(final HierarchicalParallelModel hierarchicalParallelModel, final ObjectOrderModel objectOrderModel) {
			this.hierarchicalParallelModel = hierarchicalParallelModel;
			this.objectOrderModel = objectOrderModel;
		}

		@Override
		public void notifyIDrawingChanged() {
			super.notifyIDrawingChanged();
		}

		public void draw(IGraphics g, Point2D point, double width, double height, Rectangle clipBounds) {
			// The cache is rebuilt here before any cached screen coordinate is read. The listeners
			// only mark it invalid.
			if (!drawingCache.isValid()) {
				drawingCache.validate();
			}

			drawNode(g, hierarchicalParallelModel.getDescriptionTree());
			drawProbedNode(g);

			drawAxis(g, hierarchicalParallelModel.getDescriptionTree());
			drawProbedAxis(g);

			// Alpha is applied after the boxes and axes are drawn, so only the value lines are
			// translucent. At 1.0 the global alpha is left untouched.
			if (alpha < 1.0f) {
				g.setGlobalAlpha(alpha);
			}

			drawValues(g, hierarchicalParallelModel.getSlicedDescriptionTree(), objectOrderModel);
		}
	}

	/**
	 * This function truncates a given string so that it isn't wider than a given
	 * width. The string is first cut in proportion to the available width and
	 * then shortened character by character until it fits; finally '...' is
	 * appended. If the result would be shorter than
	 * <code>minStringLength</code>, an empty string is returned.
	 * 
	 * @param text
	 *            The text that is to be cut. Multiple lines are not supported so
	 *            far.
	 * @param maxWidth
	 *            The maximum target width in pixels.
	 * @param minStringLength
	 *            The minimum number of characters that a truncated string must
	 *            keep.
	 * @param fontMetrics
	 *            The metrics of the current font.
	 * @return The cut string.
	 */
	public static String truncateString(final String text, final int maxWidth, final int minStringLength, final IGraphics fontMetrics) {
		final String appendix = "...";
		
		final float full_width = fontMetrics.getStringWidth(text);
		// A text that already fits is returned unchanged, without "...".
		if (full_width <= maxWidth) {
			return text;
		}

		final float appendix_width = fontMetrics.getStringWidth(appendix);
		final float truncated_width = maxWidth - appendix_width;
		// Returns empty when maxWidth is at most twice the width of "...", so a label never shows
		// as little more than the appendix.
		if (truncated_width <= appendix_width) {
			return "";
		}

		// The first guess scales the character count by the width ratio. Example: 20 characters
		// 200 px wide, maxWidth 100, "..." 15 px wide: 85 px remain, so 20 * 85 / 200 = 8.5, which
		// floors to 8 characters.
		final int truncated_length = (int) Math.floor((double) text.length() * ((double) truncated_width / (double) full_width));
		if (truncated_length < minStringLength) {
			return "";
		}

		String truncated_text = text.substring(0, truncated_length);

		// Each pass drops one trailing character. The loop ends once the text fits the space left
		// for "..." or falls below minStringLength.
		while (true) {
			if(truncated_text.length() < minStringLength || fontMetrics.getStringWidth(truncated_text) <= truncated_width) {
				// Exit condition
				break;
			} else {
				truncated_text = truncated_text.substring(0, truncated_text.length() - 1);
			}
		}

		if(truncated_text.length() < minStringLength) {
			return "";
		}
		
		return truncated_text.trim() + appendix;
	}

}
