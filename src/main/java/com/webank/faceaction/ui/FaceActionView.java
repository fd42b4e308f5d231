package com.webank.faceaction.ui;

import android.app.Activity;

import com.webank.normal.thread.ThreadOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * The verification's state machine. Entering a state calls its ViewListener step; a step that returns true moves
 * on by itself to the next state (PREVIEW to FINDFACE, FINDEYE to RECORD) after STEP_DELAY_MS, unless the state
 * has changed meanwhile. In ACTIVEDETECT, start() runs the server's actions one after the other through the
 * ActionListener; the last one passed moves to UPLOAD.
 */
public class FaceActionView {
    private static final long STEP_DELAY_MS = 1000;

    public enum VerifyMode {MIDDLE}

    public enum FaceState {PREVIEW, FINDFACE, FINDEYE, RECORD, ACTIVEDETECT, UPLOAD, OUTOFTIME, ERROR, FINISHED}

    public enum LiveAction {BLINKING, OPENMOUTH, SHAKEHEAD}

    public interface ActionListener {
        boolean blink();

        boolean openMouth();

        boolean shakeHead();
    }

    public interface ViewListener {
        boolean preview();

        boolean findFace();

        boolean findEye();

        boolean record();

        boolean activeDetect();

        boolean upload();

        boolean onTimeout();

        boolean onOutOfFrame();

        boolean finished();
    }

    private final ActionListener actionListener;
    private final ViewListener viewListener;
    private FaceState state = FaceState.PREVIEW;
    private final List<LiveAction> actions = new ArrayList<>();
    private int actionIndex;
    private long actionStartTime = System.currentTimeMillis();
    private boolean active;

    public FaceActionView(Activity activity, VerifyMode mode, ActionListener actionListener, ViewListener viewListener) {
        this.actionListener = actionListener;
        this.viewListener = viewListener;
        actions.add(LiveAction.BLINKING);
    }

    public FaceState getState() {
        return state;
    }

    /** Enters the state and restarts the clock the detector's 15 s timeout reads. */
    public void setState(final FaceState newState) {
        state = newState;
        actionStartTime = System.currentTimeMillis();
        boolean moveOn;
        switch (newState) {
            case PREVIEW: moveOn = viewListener.preview(); break;
            case FINDFACE: moveOn = viewListener.findFace(); break;
            case FINDEYE: moveOn = viewListener.findEye(); break;
            case RECORD: moveOn = viewListener.record(); break;
            case ACTIVEDETECT: moveOn = viewListener.activeDetect(); break;
            case UPLOAD: moveOn = viewListener.upload(); break;
            case OUTOFTIME: moveOn = viewListener.onTimeout(); break;
            case ERROR: moveOn = viewListener.onOutOfFrame(); break;
            default: moveOn = viewListener.finished(); break;
        }
        if (moveOn && (newState == FaceState.PREVIEW || newState == FaceState.FINDEYE)) {
            ThreadOperate.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    if (state == newState) {
                        setState(FaceState.values()[newState.ordinal() + 1]);
                    }
                }
            }, STEP_DELAY_MS);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The server's action list: one digit per action, 0 blink, 1 open mouth, 2 shake head (e.g. "02"). Without a
     * known digit the one action is a blink.
     */
    public void setActiveTypes(String activeTypes) {
        actions.clear();
        if (activeTypes != null) {
            for (char c : activeTypes.toCharArray()) {
                if (c >= '0' && c <= '2') actions.add(LiveAction.values()[c - '0']);
            }
        }
        if (actions.isEmpty()) actions.add(LiveAction.BLINKING);
    }

    public void start() {
        actionIndex = 0;
        startAction();
    }

    private void startAction() {
        actionStartTime = System.currentTimeMillis();
        switch (getLiveAction()) {
            case BLINKING: actionListener.blink(); break;
            case OPENMOUTH: actionListener.openMouth(); break;
            default: actionListener.shakeHead(); break;
        }
    }

    public LiveAction getLiveAction() {
        return actions.get(actionIndex);
    }

    public long getActionStartTime() {
        return actionStartTime;
    }

    public boolean isLastAction() {
        return actionIndex == actions.size() - 1;
    }

    /** The current action passed: the next one starts, or after the last the upload. */
    public void onLiveActionPassed() {
        if (state != FaceState.ACTIVEDETECT) {
            return;
        }
        if (isLastAction()) {
            setState(FaceState.UPLOAD);
        } else {
            actionIndex++;
            startAction();
        }
    }
}
