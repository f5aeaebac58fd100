/*
 * One listener class serves two sliders. Kind 0 sets the strength of the glow effect taken from
 * the activity's effectView; any other kind rewrites the alpha of the colour picker dialog's
 * colours and redraws its palette. target is cast to the matching type on every progress change,
 * so a mismatched pairing fails with ClassCastException. Only progress changes do any work.
 */
package app.effect;

import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.lib.liveeffect.LiveEffectSettingActivity;

import java.util.Arrays;

import app.colorpicker.ColorPickerDialog;
import glow.GradientGlowEffect;

/**
 * 通用 SeekBarListener，根据 kind 参数分发不同的行为
 * kind = 0: LiveEffectSettingActivity 中调整光效强度
 * 其他 kind: ColorPickerDialog 中调整颜色透明度
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  /** 区分具体 SeekBar 功能的类型 */
  /*
  kind = 0, target = activity
  其他 kind, target = ColorPickerDialog
   */
  public final int kind;

  /** 持有目标对象（Activity 或 Dialog） */
  public final Object target;

  public SeekBarListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /** 当滑动条进度改变时回调 */
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    switch (this.kind) {
      case 0: {
        // Progress of 10 or below is ignored, which leaves the previous strength in place.
        if (progress <= 10) return;

        LiveEffectSettingActivity activity = (LiveEffectSettingActivity) this.target;

        activity.glowIntensity = progress / 100f;
        GradientGlowEffect glowEffect = activity.effectView.getGlowEffect();
        // glowIntensity keeps the raw progress / 100, while the effect gets that value clamped to
        // 0.1 through 1: progress 150 stores 1.5 but applies 1.0.
        glowEffect.intensity = Math.max(0.1F, Math.min(1.0F, activity.glowIntensity));

        break;
      }
      default: {
        ColorPickerDialog dialog = (ColorPickerDialog) this.target;

        // convert 0...255 to 0...100 for UI text
        int percent = 100 * progress / 255;
        // Integer division truncates, so progress 128 shows 50%.
        dialog.alphaText.setText(percent + "%");

        // seekbar 0...255 -> alpha 255...0 (invert for alpha)
        int alpha = 255 - progress;
        int[] colors = dialog.colors;

        if (colors != null) {
          int[] newColors = Arrays.copyOf(colors, colors.length);
          for (int i = 0; i < newColors.length; i++) {
            // setAlphaComponent replaces the alpha byte rather than scaling it, so repeated drags
            // do not compound; progress 128 gives alpha 127 on every colour.
            newColors[i] = ColorUtils.setAlphaComponent(dialog.colors[i], alpha);
          }
          if (dialog.colors != newColors) {
            dialog.colors = newColors;
            ColorPickerPalette palette = dialog.standardPalette;
            if (palette != null) {
              // The palette is redrawn with the dialog's current selected colour and the new
              // colour array.
              palette.drawPalette(dialog.selectedColor, newColors);
            }
          }
        }

        break;
      }
    }
  }

  private void onIntensityTrackingStart(SeekBar seekBar) {
    /* 该 SeekBar 不需要事件回调 */
  }

  /** 当滑动条开始滑动时回调 */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    switch (this.kind) {
      case 0: {
        break;
      }
      default: {
        break;
      }
    }
  }

  private void onIntensityTrackingStop(SeekBar seekBar) {
    /* 该 SeekBar 不需要事件回调 */
  }

  /** 当滑动条停止滑动时回调 */
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    switch (this.kind) {
      case 0: {
        break;
      }
      default: {
        break;
      }
    }
  }

  private void onAlphaTrackingStart(SeekBar seekBar) {
    /* 该 SeekBar 不需要事件回调 */
  }

  private void onAlphaTrackingStop(SeekBar seekBar) {
    /* 该 SeekBar 不需要事件回调 */
  }
}
