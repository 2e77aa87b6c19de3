/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui.style;

import java.lang.reflect.Field;

public class Style {
	public final StyleLength height = new StyleLength(), width = new StyleLength(), marginLeft = new StyleLength(),
			marginTop = new StyleLength(), marginBottom = new StyleLength(), marginRight = new StyleLength(),
			paddingTop = new StyleLength(), paddingBottom = new StyleLength(), paddingRight = new StyleLength(),
			paddingLeft = new StyleLength(), minWidth = new StyleLength(), minHeight = new StyleLength(),
			maxWidth = new StyleLength(), fontSize = new StyleLength(), flexBasis = new StyleLength(),
			top = new StyleLength(), borderTopRightRadius = new StyleLength(), borderTopLeftRadius = new StyleLength(),
			borderBottomRightRadius = new StyleLength(), borderBottomLeftRadius = new StyleLength();
	public final StyleFloat flexGrow = new StyleFloat(), flexShrink = new StyleFloat(),
			borderBottomWidth = new StyleFloat(), borderTopWidth = new StyleFloat(), borderRightWidth = new StyleFloat(),
			borderLeftWidth = new StyleFloat();
	public final StyleColor backgroundImageTintColor = new StyleColor(), borderBottomColor = new StyleColor(),
			borderTopColor = new StyleColor(), borderLeftColor = new StyleColor(), borderRightColor = new StyleColor(),
			color = new StyleColor(), backgroundColor = new StyleColor();
	public final StyleEnum<Align> alignSelf = new StyleEnum<>(Align.Stretch), alignItems = new StyleEnum<>(Align.Stretch);
	public final StyleEnum<Justify> justifyContent = new StyleEnum<>(Justify.FlexStart);
	public final StyleEnum<FlexDirection> flexDirection = new StyleEnum<>(FlexDirection.Column);
	public final StyleEnum<Wrap> flexWrap = new StyleEnum<>(Wrap.NoWrap);
	public final StyleEnum<Visibility> visibility = new StyleEnum<>(Visibility.Visible);
	public final StyleEnum<DisplayStyle> display = new StyleEnum<>(DisplayStyle.Flex);
	public final StyleEnum<WhiteSpace> whiteSpace = new StyleEnum<>(WhiteSpace.NoWrap);
	public final StyleEnum<TextAnchor> textAlign = new StyleEnum<>(TextAnchor.MiddleLeft);
	public final StyleEnum<Position> position = new StyleEnum<>(Position.Relative);
	public final StyleEnum<ScaleMode> backgroundImageScaleMode = new StyleEnum<>(ScaleMode.StretchToFill);
	public final StyleBackground backgroundImage = new StyleBackground();
	public final StyleRotate rotate = new StyleRotate();

	/** The properties that were set, as "name=value". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for(Field field : Style.class.getFields()) {
			try {
				StyleValue v = (StyleValue) field.get(this);
				if(v.isSet()) {
					sb.append(sb.length() > 0 ? " " : "").append(field.getName()).append('=').append(v);
				}
			} catch(IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}
}
