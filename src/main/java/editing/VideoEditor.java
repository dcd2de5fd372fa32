package editing;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import app.video.AdjustSpeedContinuation;
import app.video.AdjustSpeedKt;
import app.video.CreateCroppedVideoFile;
import app.video.CreateExtractedAudioFile;
import app.video.CreateRotatedVideoFile;
import app.video.CreateSpeedAdjustedVideoFile;
import app.video.CreateTrimmedVideoFile;
import app.video.CropVideoContinuation;
import app.video.CropVideoKt;
import app.video.ExportVideoContinuation;
import app.video.ExtractAudioContinuation;
import app.video.ExtractAudioKt;
import app.video.ReadVideoDimensionsTask;
import app.video.ResizeVideoContinuation;
import app.video.RotateVideoContinuation;
import app.video.RotateVideoKt;
import app.video.TranscodeVideoKt;
import app.video.TrimVideoContinuation;
import app.video.TrimVideoKt;
import app.video.ValidateAspectRatioKt;
import app.video.ValidateInputFile;
import app.video.ValidateResizeArgs;
import app.video.ValidateRotationArgs;
import app.video.ValidateSpeedArgs;
import app.video.ValidateTrimArgs;

import java.io.File;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The edits, one suspend function each. Every step runs in turn; the label in the continuation
 * says which step to resume at, and each edit returns its output path.
 */
public final class VideoEditor {
    public final int kind;

    public VideoEditor(int kind) {
        this.kind = kind;
    }

    public final Object trimVideo(Context context, String path, long startMs, long endMs, Continuation continuation) {
        TrimVideoContinuation cont;
        if (continuation instanceof TrimVideoContinuation && (((TrimVideoContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (TrimVideoContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new TrimVideoContinuation(this, continuation);
        }
        Object result = cont.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.context = context;
                cont.path = path;
                cont.startMs = startMs;
                cont.endMs = endMs;
                cont.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), new ValidateTrimArgs(startMs, endMs, path, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                cont.label = 2;
                result = BuildersKt.withContext(Dispatchers.getIO(), new CreateTrimmedVideoFile(cont.context, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                cont.label = 3;
                result = TrimVideoKt.trimVideo(cont.path, cont.startMs, cont.endMs, cont.context, (File) result, cont);
                if (result == suspended) {
                    return suspended;
                }
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object adjustSpeed(Context context, String path, float speed, Continuation continuation) {
        AdjustSpeedContinuation cont;
        if (continuation instanceof AdjustSpeedContinuation && (((AdjustSpeedContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (AdjustSpeedContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new AdjustSpeedContinuation(this, continuation);
        }
        Object result = cont.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.context = context;
                cont.path = path;
                cont.speed = speed;
                cont.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), new ValidateSpeedArgs(path, speed, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                cont.label = 2;
                result = BuildersKt.withContext(Dispatchers.getIO(), new CreateSpeedAdjustedVideoFile(cont.context, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                cont.label = 3;
                result = AdjustSpeedKt.adjustSpeed(cont.path, cont.speed, cont.context, (File) result, cont);
                if (result == suspended) {
                    return suspended;
                }
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object rotateVideo(Context context, String path, float rotation, Continuation continuation) {
        RotateVideoContinuation cont;
        if (continuation instanceof RotateVideoContinuation && (((RotateVideoContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (RotateVideoContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new RotateVideoContinuation(this, continuation);
        }
        Object result = cont.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.context = context;
                cont.path = path;
                cont.rotation = rotation;
                cont.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), new ValidateRotationArgs(path, rotation, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                cont.label = 2;
                result = BuildersKt.withContext(Dispatchers.getIO(), new CreateRotatedVideoFile(cont.context, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                cont.label = 3;
                result = RotateVideoKt.rotateVideo(cont.path, cont.rotation, cont.context, (File) result, cont);
                if (result == suspended) {
                    return suspended;
                }
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object cropVideo(Context context, String path, String aspectRatio, Continuation continuation) {
        CropVideoContinuation cont;
        if (continuation instanceof CropVideoContinuation && (((CropVideoContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (CropVideoContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new CropVideoContinuation(this, continuation);
        }
        Object result = cont.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.context = context;
                cont.path = path;
                cont.aspectRatio = aspectRatio;
                cont.label = 1;
                result = ValidateAspectRatioKt.validateAspectRatio(path, aspectRatio, cont);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                cont.label = 2;
                result = BuildersKt.withContext(Dispatchers.getIO(), new CreateCroppedVideoFile(cont.context, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                cont.file = (File) result;
                cont.label = 3;
                result = BuildersKt.withContext(Dispatchers.getIO(), new ReadVideoDimensionsTask(new MediaMetadataRetriever(), cont.path, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 3:
                ResultKt.throwOnFailure(result);
                Pair dimensions = (Pair) result;
                float videoRatio = (Float) dimensions.getFirst() / (Float) dimensions.getSecond();
                String[] parts = cont.aspectRatio.split(":");
                float ratio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                // The largest centred rectangle of that ratio, in coordinates from -1 to 1: a wider
                // video keeps its full height, a taller one its full width
                float halfWidth = videoRatio > ratio ? ratio / videoRatio : 1f;
                float halfHeight = videoRatio > ratio ? 1f : videoRatio / ratio;
                cont.label = 4;
                result = CropVideoKt.cropVideo(cont.path, -halfWidth, halfHeight, halfWidth, -halfHeight, cont.context, cont.file, cont);
                if (result == suspended) {
                    return suspended;
                }
            case 4:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object extractAudio(Context context, String path, Continuation continuation) {
        ExtractAudioContinuation cont;
        if (continuation instanceof ExtractAudioContinuation && (((ExtractAudioContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (ExtractAudioContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new ExtractAudioContinuation(this, continuation);
        }
        Object result = cont.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.context = context;
                cont.path = path;
                cont.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), new ValidateInputFile(path, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                cont.label = 2;
                result = BuildersKt.withContext(Dispatchers.getIO(), new CreateExtractedAudioFile(cont.context, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                File file = (File) result;
                cont.outputPath = file.getAbsolutePath();
                cont.label = 3;
                if (ExtractAudioKt.extractAudio(cont.path, cont.context, file, cont) == suspended) {
                    return suspended;
                }
                return cont.outputPath;
            case 3:
                ResultKt.throwOnFailure(result);
                return cont.outputPath;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object resizeVideo(Context context, String path, int targetHeight, Continuation continuation) {
        ResizeVideoContinuation cont;
        if (continuation instanceof ResizeVideoContinuation && (((ResizeVideoContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (ResizeVideoContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new ResizeVideoContinuation(this, continuation);
        }
        Object result = cont.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.context = context;
                cont.path = path;
                cont.targetHeight = targetHeight;
                cont.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), new ValidateResizeArgs(path, targetHeight, null), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                cont.label = 2;
                result = exportVideo(cont.context, cont.path, Integer.valueOf(cont.targetHeight), cont);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object exportVideo(Context context, String path, Integer targetHeight, Continuation continuation) {
        ExportVideoContinuation cont;
        if (continuation instanceof ExportVideoContinuation && (((ExportVideoContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (ExportVideoContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new ExportVideoContinuation(this, continuation);
        }
        Object result = cont.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.file = new File(context.getCacheDir(), "exported_video_" + System.currentTimeMillis() + ".mp4");
                cont.outputName = cont.file.getAbsolutePath();
                cont.label = 1;
                if (TranscodeVideoKt.transcodeVideo(targetHeight, context, path, cont.outputName, cont.file, cont) == suspended) {
                    return suspended;
                }
                return cont.outputName;
            case 1:
                ResultKt.throwOnFailure(result);
                return cont.outputName;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
