/*
 * Builds the whole equalizer popup in its constructor: it inflates the layout, adds one
 * EqualizerType per preset name, draws a flat five-point chart and attaches a listener object to
 * each control. Each listener keeps a back-reference to the popup and reads the package-private
 * fields context, equalizerTypes, chartView and chartData, so those are all set before any
 * listener is attached. Changes reach playback only through the MusicManagerOfflineService
 * singleton, and the calls made here are skipped when it has no instance. The enable switch also
 * stores its state in AppPrefs and repaints the preset list.
 */
package app.player.ui;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPrefs;
import app.library.adapter.EqualizerTypeAdapter;
import app.model.EqualizerType;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.dragviews.Croller;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Equalizer popup: the platform presets (a tap draws the preset's five band levels on the chart
 * and applies it, PresetSelectedListener), bass and virtualizer knobs (BassKnobListener,
 * VirtualizerKnobListener), the music volume (VolumeSeekBarListener) and the effects switch.
 */
public class EqualizerPopup extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Band levels in millibels of the platform presets, in the platform's preset order, so a
     * preset's position is also its index for Equalizer.usePreset.
     */
    private static final int[][] PRESET_LEVELS = {
            {300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {600, 0, 200, 400, 100}, {0, 0, 0, 0, 0},
            {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0}, {500, 300, 0, 100, 300},
            {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}};
    /** Knob range: the service scales it by 25 to the effects' 0..1000 strength. */
    private static final int KNOB_MAX = 40;

    /**
     * Kept so the knob listeners can read the equalizer preference through it.
     */
    final Context context;
    /**
     * Filled once in the constructor: index i pairs names[i] with PRESET_LEVELS[i], so a position
     * reported by the adapter indexes both the list and the platform preset.
     */
    final ArrayList<EqualizerType> equalizerTypes = new ArrayList<>();
    final LineChartView chartView;
    /**
     * Holds one line of five points. PresetSelectedListener retargets exactly these five, so the
     * point count has to stay at five.
     */
    final LineChartData chartData;
    /**
     * Can remain null if the audio system service is not returned, and then the seek bar is not
     * set from the music stream.
     */
    AudioManager audioManager;
    private final EqualizerTypeAdapter typeAdapter;
    private final CheckBox enableBox;
    private final View closeButton;
    private final SeekBar volumeSeekBar;
    private final TextView volumeText;

    public EqualizerPopup(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_equalizer, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimationBottom);
        enableBox = (CheckBox) contentView.findViewById(R.id.chk_popup_equalizer__enable);
        closeButton = contentView.findViewById(R.id.imv_popup_equalizer__close);
        RecyclerView typeList = (RecyclerView) contentView.findViewById(R.id.rcv_popup_equalizer__types);
        chartView = (LineChartView) contentView.findViewById(R.id.lcv_popup_equalizer__chart);
        Croller bassKnob = (Croller) contentView.findViewById(R.id.crl_popup_equalizer__bass);
        Croller virtualizerKnob = (Croller) contentView.findViewById(R.id.crl_popup_equalizer__virtualizer);
        volumeSeekBar = (SeekBar) contentView.findViewById(R.id.skb_popup_equalizer__volume);
        volumeText = (TextView) contentView.findViewById(R.id.txv_popup_equalizer__volume);

        // The names array may not be longer than PRESET_LEVELS, which has ten rows; an eleventh
        // name would throw ArrayIndexOutOfBoundsException inside the loop.
        String[] names = context.getResources().getStringArray(R.array.screens_equalizer_presets);
        for (int i = 0; i < names.length; i++) {
            equalizerTypes.add(new EqualizerType(names[i], R.drawable.screens_bg_equalizer_type, PRESET_LEVELS[i]));
        }
        ArrayList<PointValue> points = new ArrayList<>();
        // One point per band at x = 0..4, all at level 0, so the line starts flat until a preset
        // is chosen.
        for (int band = 0; band < 5; band++) {
            points.add(new PointValue(band, 0));
        }
        ArrayList<Line> lines = new ArrayList<>();
        lines.add(new Line(points));
        chartData = new LineChartData(lines);
        chartView.setLineChartData(chartData);

        // The stored switch state is read once and feeds both the adapter's highlight and the
        // checkbox further down, so the two start out in agreement.
        boolean enabled = AppPrefs.getEqualizerEnabled(context);
        typeAdapter = new EqualizerTypeAdapter(context, equalizerTypes, new PresetSelectedListener(this), enabled, -1);
        typeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        typeList.setAdapter(typeAdapter);

        bassKnob.setMax(KNOB_MAX);
        virtualizerKnob.setMax(KNOB_MAX);
        bassKnob.setOnCrollerChangeListener(new BassKnobListener(this));
        virtualizerKnob.setOnCrollerChangeListener(new VirtualizerKnobListener(this));

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The bar's range is the music stream's own number of volume steps, so each progress
            // value is one volume index.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        // Called once here so the label shows the starting value before the user drags the bar.
        updateVolume();
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        // The checked state is set before the listener is attached, so this initial setChecked
        // neither writes the preference nor switches the service's effects.
        enableBox.setChecked(enabled);
        enableBox.setOnCheckedChangeListener(this);
        closeButton.setOnClickListener(this);
    }

    /** Applies a preset chosen in the list to the service's equalizer. */
    void applyEqualizerType(EqualizerType equalizerType, int position) {
        MusicManagerOfflineService service = MusicManagerOfflineService.getInstance();
        if (service != null) {
            service.applyEqualizerPreset(equalizerType, position);
        }
    }

    /** Shows the volume bar's value. */
    void updateVolume() {
        volumeText.setText(String.valueOf(volumeSeekBar.getProgress()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written before the service call, so the knob listeners see the new
        // state even when no service instance exists.
        AppPrefs.setEqualizerEnabled(context, isChecked);
        MusicManagerOfflineService service = MusicManagerOfflineService.getInstance();
        if (service != null) {
            service.setAudioEffectsEnabled(isChecked);
        }
        // The whole list is redrawn so every preset row picks up the new highlight state.
        typeAdapter.setHighlight(isChecked);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the close view is registered with this handler.
        if (view == closeButton) {
            dismiss();
        }
    }
}
